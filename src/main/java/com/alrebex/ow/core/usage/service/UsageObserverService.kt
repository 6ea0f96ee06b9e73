package com.alrebex.ow.core.usage.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.annotation.RequiresApi
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.pack.listener.TaskStepListener
import com.alrebex.ow.core.usage.loader.UsageReporter
import com.alrebex.ow.core.usage.scanner.UsageScanner

@RequiresApi(22)
class UsageObserverService : Service() {

    private val usageReporter = UsageReporter()
    /**
     * The scanner invokes this callback on its own handler thread, so reporting starts off the
     * main thread.
     */
    private val usageScanner = UsageScanner{handleUsageList(it)}
    private val taskListeners = arrayListOf<TaskStepListener>()
    override fun onBind(intent: Intent): IBinder {
        return UsageObserverBinder()
    }

    inner class UsageObserverBinder : Binder() {
        fun checkIfUsageCacheValid(list : List<UsageBean>){
            usageScanner.upsertUsages(list)
        }

        fun addNewObservedUsage(usageBean : UsageBean) {
            usageScanner.addUsage(usageBean) {
                // A newly observed usage is announced at once with status 1 and isLast set.
                notifyStepChanged(it, 1, true)
            }
        }

        fun bindTaskReportListener(listener : TaskStepListener){
            // Listeners are only ever added; every bound listener receives every step change.
            taskListeners.add(listener)
        }

        fun getPackageUsageBean(packageName: String) : UsageBean?{
            return usageScanner.findUsageBean(packageName)
        }

    }

    override fun onCreate() {
        super.onCreate()
        usageScanner.start()
    }

    override fun onDestroy() {
        usageScanner.stop()
        super.onDestroy()
    }

    private fun notifyStepChanged(usageBean : UsageBean, status : Int, isLast : Boolean = false){
        taskListeners.forEach {
            it.onStepChanged(usageBean, status, isLast)
        }
    }

    private fun handleUsageList(usageList : List<UsageBean>){
        usageReporter.reportChangedUsage(usageList, object : UsageReporter.ReportCallback {
            override fun onReportSuccess(usageBean: UsageBean, offerStatus: Int) {
                // The upsert comes first so a listener reading getPackageUsageBean sees the new
                // bean, as long as upsertUsage accepted it.
                usageScanner.upsertUsage(usageBean)
                notifyStepChanged(usageBean, offerStatus)
            }
        })
    }
}
