package com.alrebex.ow.core.pack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alrebex.ActivityTracker
import com.alrebex.ow.core.bean.PackageBean
import com.alrebex.ow.core.pack.listener.PackageListener

/**
 * Watches for app installs (ACTION_PACKAGE_ADDED): a watcher is told once when its package is
 * installed before its end time, then dropped.
 */
object PackageMonitor {
    private val watchers = HashMap<String, Pair<PackageBean, PackageListener>>()
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val pkg = intent.data?.schemeSpecificPart ?: return
            val watcher = synchronized(watchers) { watchers.remove(pkg) } ?: return
            if (System.currentTimeMillis() <= watcher.first.observeEndTime) watcher.second.onPackageAdded(pkg)
        }
    }

    fun addWatcher(packageName: String, endTime: Long, listener: PackageListener) {
        synchronized(watchers) {
            watchers[packageName] = PackageBean(packageName, endTime) to listener
            if (!registered) {
                registered = true
                ActivityTracker.getInstance().context.registerReceiver(receiver,
                    IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") })
            }
        }
    }
}
