/*
 * On each return to the foreground, compares the current report-step bean with the copy cached at
 * the last comparison. It stores a new copy when nothing was cached or the offer or finished step
 * differs, then tracks an event describing whether a change was seen.
 */
package com.alrebex.ow.core.manager

import com.alrebex.RAppLifecycleListener
import com.alrebex.track.EventTracker

internal class ReturnToAppListener: RAppLifecycleListener {
    override fun onForeground() {
        try {
            val reportStepBean = ReportStepManager.reportStepBean
            var stepChanged = false
            if (reportStepBean != null) {
                val originalStepBean = ReportStepCache.getBean()

                stepChanged = if (originalStepBean != null) {
                    if (originalStepBean.offerId != reportStepBean.offerId) {
                        ReportStepCache.setBean(reportStepBean.copy())
                        true
                    } else if (originalStepBean.finishStep != reportStepBean.finishStep) {
                        ReportStepCache.setBean(reportStepBean.copy())
                        true
                    } else {
                        false
                    }
                } else {
                    ReportStepCache.setBean(reportStepBean.copy())
                    true
                }
            }
            EventTracker.getInstance().trackEvent("ow_back_to_the_app", mapOf(
                "has_task_finished" to if (stepChanged) 0 else 1,
                "offer_id" to (if (!stepChanged) "" else (ReportStepCache.getBean()?.offerId ?: "")),
                "step" to (if (!stepChanged) 0 else (ReportStepCache.getBean()?.finishStep ?: 0))
            ))
        } catch (ignore: Exception) {
        }
    }

    override fun onBackground() {

    }
}
