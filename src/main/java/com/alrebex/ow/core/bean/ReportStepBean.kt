/*
 * Holds one offer's reporting progress: step, start time, status, task list text, reward,
 * countdown and availability times.
 */
package com.alrebex.ow.core.bean

data class ReportStepBean(
    var offerId: String = "",
    var finishStep: Int = 0,
    var startTime: Long = 0,
    var offerStatus: Int = 1,
    var taskListString: String = "",
    var myReward: Int = 0,
    var taskAvailableTime: Long = 1,
    var countdown: Long = 0,
    var globalAvailableTime: Long = 1
) {
    /** Returns a new instance holding the same values. */
    fun copy(): ReportStepBean {
        // Lists all nine properties by position, so a new property must be added here too.
        return ReportStepBean(
            offerId, finishStep, startTime, offerStatus, taskListString,
            myReward, taskAvailableTime, countdown, globalAvailableTime
        )
    }
}
