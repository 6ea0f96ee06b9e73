package com.alrebex.ow.core.manager.interceptor

import android.content.pm.PackageManager
import com.alrebex.ActivityTracker
import com.alrebex.offerwall.rest.Chain
import com.alrebex.offerwall.rest.Interceptor
import com.alrebex.ow.core.bean.UnActionTask

/** A task whose app is not installed yet waits for the install: its package goes into out. */
class TaskInterceptor(private val tasks: List<UnActionTask>) : Interceptor {

    override fun intercept(chain: Chain) {
        val pm = ActivityTracker.getInstance().context.packageManager
        for (task in tasks) {
            try {
                pm.getPackageInfo(task.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                (chain as InterceptorChain).out.add(task.packageName)
            }
        }
        chain.proceed()
    }
}
