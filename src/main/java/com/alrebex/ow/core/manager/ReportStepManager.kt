/*
 * Sends task progress to the server through HttpClient and turns each outcome into a numeric
 * callback code: 1 for success and 2 for failure. reportTaskStep is the fuller path. It tracks
 * every outcome through EventTracker and, on success, parses the data object into a
 * ReportStepBean. It keeps that bean in reportStepBean and pushes its limits into TimeLimitManager
 * before calling back. reportTaskEvent only checks the status field and tracks nothing.
 */
package com.alrebex.ow.core.manager

import com.alrebex.http.HttpClient
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.offerwall.tools.RequestParams
import com.alrebex.ow.core.bean.ReportStepBean
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.mvp.model.entity.TaskItem
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import org.json.JSONObject

object ReportStepManager {

    /**
     * Holds the last bean built by a successful reportTaskStep that had a callback. It is writable
     * only inside this object and stays null until that happens.
     */
    var reportStepBean: ReportStepBean? = null
        private set

    /**
     * Reports that userId reached step for offerId. The callback receives (1, bean) on success and
     * (2, null) on a non-1 status, a parse error, a code error or a failed request. Each of those
     * failures also sends an ow_report_step_fail event carrying a reason.
     */
    fun reportTaskStep(
        userId: String,
        offerId: String,
        step: Int,
        callback: ((Int, ReportStepBean?) -> Unit)?
    ) {
        HttpClient.execute(
            AreaDomainManager.resolveUrl("https://owsdk.offerwall.example/v2/report_task_step"),
            RequestParams.buildStepParams(userId, offerId, step),
            object : RCustomResponseListener<String>() {
                override fun onRequestSucceed(i: Int, response: Response<String>?) {
                    if (response == null) {
                        return
                    }
                    // A null body becomes an empty string, which JSONObject rejects with an
                    // exception. An empty response therefore ends in the catch block as a failure,
                    // with the exception text as the reason.
                    val responseData: String = response.get() ?: ""
                    try {
                        val json = JSONObject(responseData)
                        // A missing status defaults to 2, so it counts as a failure. For example,
                        // a body of {} takes this branch, while the reason string reads status
                        // again with default -1 and records "status: -1".
                        val status = json.optInt("status", 2)
                        if (status != 1) {
                            EventTracker.trackEvent(
                                "ow_report_step_fail",
                                null,
                                null,
                                mapOf(
                                    "user_id" to userId,
                                    "offer_id" to offerId,
                                    "step" to step,
                                    "reason" to "status: ${json.optInt("status", -1)}, msg: ${json.optString("msg", "")}"
                                )
                            )
                            callback?.invoke(2, null)
                            return
                        }
                        val dataJson = json.optJSONObject("data") ?: return
                        EventTracker.trackEvent(
                            "ow_report_step_success",
                            null,
                            null,
                            mapOf(
                                "offer_id" to offerId,
                                "step" to step,
                                "user_id" to userId
                            )
                        )
                        // Each task_award entry is parsed in turn. Entries that
                        // TaskItem.parseFromJson turns into null are dropped, so the list can be
                        // shorter than the array.
                        val taskItems = mutableListOf<TaskItem>()
                        val taskAwards = dataJson.optJSONArray("task_award")
                        if (taskAwards != null) {
                            for (i in 0 until taskAwards.length()) {
                                val item = taskAwards.optJSONObject(i)
                                val taskItem = TaskItem.parseFromJson(item)
                                if (taskItem != null) {
                                    taskItems.add(taskItem)
                                }
                            }
                        }
                        if (callback != null) {
                            // Missing task_play_time and total_play_time default to 1, and the
                            // other numeric fields default to 0. The parsed awards are stored as
                            // the JSON that UsageBean.taskListToJson produces.
                            val reportStepBean = ReportStepBean(
                                offerId,
                                dataJson.optInt("finish_step"),
                                dataJson.optLong("start_time"),
                                dataJson.optInt("offer_status"),
                                UsageBean.taskListToJson(taskItems),
                                dataJson.optInt("my_reward"),
                                dataJson.optLong("task_play_time", 1L),
                                dataJson.optLong("day_end_time"),
                                dataJson.optLong("total_play_time", 1L)
                            )
                            // These assignments go through TimeLimitManager's setters, which also
                            // write preferences, so later reads there see the values from this
                            // report.
                            TimeLimitManager.countdown = reportStepBean.countdown
                            TimeLimitManager.globalAvailableTime = reportStepBean.globalAvailableTime
                            this@ReportStepManager.reportStepBean = reportStepBean
                            callback.invoke(1, reportStepBean)
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while parsing the body or building the bean lands
                        // here and is tracked with its text, then reported as code 2.
                        e.printStackTrace()
                        EventTracker.trackEvent(
                            "ow_report_step_fail",
                            null,
                            null,
                            mapOf(
                                "offer_id" to offerId,
                                "step" to step,
                                "reason" to e.toString(),
                                "user_id" to userId
                            )
                        )
                        callback?.invoke(2, null)
                    }
                }

                override fun onCodeError(i: Int, response: Response<String>?) {
                    // The reason carries the HTTP response code, or null when no response object
                    // is supplied.
                    EventTracker.trackEvent(
                        "ow_report_step_fail",
                        null,
                        null,
                        mapOf(
                            "offer_id" to offerId,
                            "step" to step,
                            "reason" to "code error, code: ${response?.responseCode()}",
                            "user_id" to userId
                        )
                    )
                    callback?.invoke(2, null)
                }

                override fun onRequestFailed(i: Int, response: Response<String>?) {
                    // On a transport failure there is no body to inspect, so only a fixed reason
                    // is tracked.
                    EventTracker.trackEvent(
                        "ow_report_step_fail",
                        null,
                        null,
                        mapOf(
                            "offer_id" to offerId,
                            "step" to step,
                            "reason" to "request failed",
                            "user_id" to userId
                        )
                    )
                    callback?.invoke(2, null)
                }
            }
        )
    }

    /**
     * Lighter variant for non-step tasks: it posts unitId, userId, offerId and taskId. It calls
     * back 1 only when the body parses and its status is 1, and 2 otherwise. Nothing is sent to
     * EventTracker.
     */
    fun reportTaskEvent(unitId: String, userId: String, offerId: String, taskId: Int, callback: ((Int) -> Unit)?) {
        HttpClient.execute(
            AreaDomainManager.resolveUrl("https://owsdk.offerwall.example/sdk/report_task_event"),
            RequestParams.buildTaskParams(unitId, userId, offerId, taskId),
            object : RCustomResponseListener<String>() {
                override fun onRequestSucceed(i: Int, response: Response<String>?) {
                    if (response == null) {
                        return
                    }
                    val responseData: String = response.get() ?: ""
                    try {
                        // As in reportTaskStep, a missing status counts as 2. An unparseable body,
                        // including an empty one, throws into the catch and yields 2.
                        val status = JSONObject(responseData).optInt("status", 2)
                        if (status != 1) {
                            callback?.invoke(2)
                            return
                        }
                        callback?.invoke(1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback?.invoke(2)
                    }
                }

                override fun onCodeError(i: Int, response: Response<String>?) {
                    callback?.invoke(2)
                }

                override fun onRequestFailed(i: Int, response: Response<String>?) {
                    callback?.invoke(2)
                }
            }
        )
    }
}
