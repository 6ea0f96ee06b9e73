package com.alrebex.ow.mvp.presenter.impl

import com.alrebex.offerwall.track.EventTracker
import com.alrebex.ow.bus.BusRegistry
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.manager.RewardManager
import com.alrebex.ow.core.pack.listener.TaskStepListener
import com.alrebex.ow.core.usage.UsageRecorder
import com.alrebex.ow.core.usage.service.UsageObserverService
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.TaskModel
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.ow.mvp.model.impl.TaskModelImpl
import com.alrebex.ow.mvp.view.TaskListView
import com.alrebex.rcommonlib.tools.ThreadUtils
import java.lang.ref.WeakReference

/**
 * My Apps: loads the user's started tasks (/v3/my_task_list), splits them into On-going and
 * Completed, sums the rewards, hands the on-going time tasks to the usage scanner and follows
 * their steps ("ma_rlt").
 */
internal class MyAppsPresenter(view: TaskListView, private val owConfig: OWConfig) {

    private val viewRef = WeakReference(view)
    private val model: TaskModel = TaskModelImpl()
    companion object {
        /**
         * One listener for the process: the service keeps every listener it is given for as long
         * as it lives, so each wall opened again binds none of its own.
         */
        private var listenedService: UsageObserverService.UsageObserverBinder? = null

        private val stepListener = object : TaskStepListener {
            override fun onStepChanged(usageBean: UsageBean, status: Int, isLast: Boolean) {
                BusRegistry.channel("ma_rlt").post(usageBean)
            }
        }
    }

    fun loadData() {
        model.loadTasks(object : TaskModel.TaskCallback {
            override fun onLoadFromNetworkStart() {
                ThreadUtils.runOnUiThread { viewRef.get()?.showLoadingDialog() }
            }

            override fun onLoadFail() {
                ThreadUtils.runOnUiThread {
                    viewRef.get()?.apply {
                        dismissLoadingDialog()
                        showOnGoingFragmentNoData()
                        showCompletedFragmentNoData()
                    }
                }
            }

            override fun onLoadSuccess(tasks: List<OnGoingBean>) {
                ThreadUtils.runOnUiThread { showTasks(tasks) }
            }
        })
    }

    private fun showTasks(tasks: List<OnGoingBean>) {
        RewardManager.updateReward(tasks)
        val (completed, onGoing) = tasks.partition { it.isCompleted }
        viewRef.get()?.apply {
            dismissLoadingDialog()
            if (onGoing.isEmpty()) showOnGoingFragmentNoData() else showOnGoingFragmentList(onGoing)
            if (completed.isEmpty()) showCompletedFragmentNoData() else showCompletedFragmentList(completed)
        }
        val usages = onGoing.filter { it.taskType == 1 }.map { it.toUsageBean() }
        UsageRecorder.withService {
            if (listenedService !== it) {
                listenedService = it
                it.bindTaskReportListener(stepListener)
            }
            it.checkIfUsageCacheValid(usages)
        }
    }

    fun onTabChanged(oldIndex: Int, newIndex: Int) {
        EventTracker.trackEventWithParams("ow_ma_tab_click", owConfig.unitIdAlt, owConfig.resourceIdAlt,
            mapOf("from" to oldIndex, "tab" to newIndex))
    }

    fun onTabShown(index: Int) {
        loadData()
    }

    /** A tracked task reached a step: its reward is shown and the lists reload. */
    fun updateUsage(usageBean: UsageBean) {
        val task = model.tasks.firstOrNull { it.offerId == usageBean.offerId }
        if (task != null && usageBean.myReward > task.reward) {
            viewRef.get()?.showEventFinishedNotification(task, usageBean.myReward - task.reward)
        }
        loadData()
    }

    fun reloadList() {
        loadData()
    }

    fun refreshData() {
        loadData()
    }
}
