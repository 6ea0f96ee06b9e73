/*
 * Retries pending tasks from UnActionTaskRepository at most once a minute and reports each one
 * through ReportStepManager. On success it clears the task's click time, saves it and posts it on
 * bus channels. checkPendingTasks runs an InterceptorChain that fills a package list. Tasks whose
 * package lands in that list wait behind a PackageAddedWatcher registered with PackageMonitor, and
 * the rest launch at once. tasksByPackage links a package name to its watcher, and completing a
 * task removes that entry, so its watcher no longer launches it.
 */
package com.alrebex.ow.core.manager

import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.bus.BusRegistry
import com.alrebex.ow.core.bean.ReportStepBean
import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.core.cache.repository.UnActionTaskRepository
import com.alrebex.ow.core.manager.interceptor.DefaultInterceptor
import com.alrebex.ow.core.manager.interceptor.InterceptorChain
import com.alrebex.ow.core.manager.interceptor.TaskInterceptor
import com.alrebex.ow.core.pack.PackageMonitor
import com.alrebex.ow.core.pack.listener.PackageListener
import com.alrebex.ow.core.usage.UsageRecorder
import com.alrebex.offerwall.rest.Interceptor

object UnActionTaskManager {

    private const val CHECK_INTERVAL_MS = 60000L
    /**
     * Watcher deadline offset: the deadline passed to PackageMonitor is the current time plus
     * 600000 ms, that is, ten minutes.
     */
    private const val PACKAGE_WAIT_MS = 600000
    private var lastCheckTime = 0L
    /**
     * Maps each package name to its watcher and is written only inside synchronized blocks. A
     * second task for the same package replaces the first entry.
     */
    private val tasksByPackage = mutableMapOf<String, PackageAddedWatcher>()

    fun checkPendingTasks() {
        val now = System.currentTimeMillis()
        // Calls within 60000 ms of the last accepted one return at once. lastCheckTime starts at
        // 0, so the first call always proceeds. The time is stamped before the repository is read,
        // so an empty repository still uses up the minute.
        if (now - lastCheckTime < CHECK_INTERVAL_MS) {
            return
        }
        lastCheckTime = now
        val unActionTasks = UnActionTaskRepository.getUnActionTasks()
        if (unActionTasks.isEmpty()) {
            return
        }
        val installedPackages = mutableListOf<String>()
        // The chain receives the empty list together with the interceptors. Only the packages it
        // adds to that list decide which tasks wait for a watcher below.
        InterceptorChain(installedPackages, buildInterceptors(unActionTasks)).proceed()
        for (unActionTask in unActionTasks) {
            if (!installedPackages.contains(unActionTask.packageName)) {
                launchTask(unActionTask)
            } else {
                val watcher = PackageAddedWatcher(unActionTask)
                PackageMonitor.addWatcher(unActionTask.packageName, System.currentTimeMillis() + PACKAGE_WAIT_MS, watcher)
                synchronized(tasksByPackage) {
                    tasksByPackage[unActionTask.packageName] = watcher
                }
            }
        }
    }

    /**
     * Builds the ordered interceptor list for the chain.
     */
    private fun buildInterceptors(unActionTasks: List<UnActionTask>): List<Interceptor> {
        val interceptors = mutableListOf<Interceptor>()
        interceptors.add(TaskInterceptor(unActionTasks))
        interceptors.add(DefaultInterceptor())
        return interceptors
    }

    private fun launchTask(unActionTask: UnActionTask) {
        // Task type 1 reports step 0 through reportTaskStep and records usage on success. Every
        // other type goes through reportTaskEvent.
        if (unActionTask.taskType == 1) {
            ReportStepManager.reportTaskStep(
                TCESZZCaller.instance.userId,
                unActionTask.campaignId,
                0
            ) { i, reportStepBean ->
                if (i == 1) {
                    val pkg = unActionTask.packageName
                    // The !! holds because reportTaskStep passes a non-null bean only together
                    // with code 1.
                    completeTaskWithStep(unActionTask, pkg, reportStepBean!!)
                }
            }
        } else {
            ReportStepManager.reportTaskEvent(
                unActionTask.unitId,
                TCESZZCaller.instance.userId,
                unActionTask.campaignId,
                unActionTask.taskId
            ) { i ->
                if (i == 1) {
                    completeTask(unActionTask, unActionTask.packageName)
                }
            }
        }
    }

    private fun completeTaskWithStep(
        unActionTask: UnActionTask,
        str: String,
        reportStepBean: ReportStepBean
    ) {
        // Clearing clickTime and saving follows the same steps as completeTask. Removing the map
        // entry then keeps a pending watcher for this package from launching the task again.
        unActionTask.clickTime = 0L
        UnActionTaskRepository.saveUnActionTask(unActionTask)
        synchronized(tasksByPackage) {
            tasksByPackage.remove(str)
        }
        // Usage is recorded with the reward and available time from the server's step report
        // before the task is posted on bc_ri.
        UsageRecorder.record(
            unActionTask.campaignId.toInt(),
            unActionTask.packageName,
            unActionTask.iconUrl,
            unActionTask.taskJsonToList(),
            reportStepBean.myReward,
            reportStepBean.taskAvailableTime,
            unActionTask.taskId
        )
        BusRegistry.channel("bc_ri").post(unActionTask)
    }

    private fun completeTask(unActionTask: UnActionTask, str: String) {
        unActionTask.clickTime = 0L
        UnActionTaskRepository.saveUnActionTask(unActionTask)
        synchronized(tasksByPackage) {
            tasksByPackage.remove(str)
        }
        // Event tasks also post true on ma_rle, which step tasks do not.
        BusRegistry.channel("ma_rle").post(true)
        BusRegistry.channel("bc_ri").post(unActionTask)
    }

    class PackageAddedWatcher(private val unActionTask: UnActionTask) : PackageListener {
        override fun onPackageAdded(packageName: String) {
            // Launches only while the package still has an entry, so an already completed task is
            // not launched again.
            if (tasksByPackage.containsKey(packageName)) {
                UnActionTaskManager.launchTask(unActionTask)
            }
        }
    }
}
