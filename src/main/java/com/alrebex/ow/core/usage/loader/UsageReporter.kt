package com.alrebex.ow.core.usage.loader

import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.manager.ReportStepManager
import com.alrebex.offerwall.track.EventTracker

class UsageReporter {

    interface ReportCallback {
        fun onReportSuccess(usageBean: UsageBean, offerStatus: Int)
    }

    fun reportChangedUsage(changedUsageList: List<UsageBean>, callBack: ReportCallback) {
        changedUsageList.forEach { usageBean ->
            val taskItem = usageBean.currentTaskItem ?: return@forEach
            // The open event is sent for every changed bean on every pass, before the time check,
            // so it fires even when no step is reported.
            EventTracker.trackEventWithParams("ow_app_open", null, null, mutableMapOf<String, Any>().also { it["offer_id"] = usageBean.offerId })
            // Only report once the required usage time of the current step is reached
            if(usageBean.usageTime < taskItem.process * 60 * 1000){
                return@forEach
            }
            ReportStepManager.reportTaskStep(
                userId = TCESZZCaller.getInstance().userId,
                offerId = usageBean.offerId.toString(),
                step = taskItem.step
            ) { reportStatus, offerStatusBean ->
                if (reportStatus != 1) return@reportTaskStep
                val cloneUsage = usageBean.clone()
                // Only the time past the step requirement carries over: 420000 ms used with
                // progress 5 leaves 120000 ms toward the next step.
                cloneUsage.usageTime -= taskItem.process * 60 * 1000
                cloneUsage.taskListString = offerStatusBean!!.taskListString
                cloneUsage.finishedStep = offerStatusBean.finishStep
                cloneUsage.myReward = offerStatusBean.myReward
                cloneUsage.taskAvailableTime = offerStatusBean.taskAvailableTime
                callBack.onReportSuccess(cloneUsage, offerStatusBean.offerStatus)
            }
        }
    }
}
