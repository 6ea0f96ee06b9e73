/*
 * Holds two play-time limits, countdown and globalAvailableTime, in memory and mirrors every
 * assignment into the ow_pref preferences. Their getters reload from preferences whenever the
 * in-memory value looks unset. fetchPlayTime refreshes both from the server response before
 * building a TimeLimitBean for its caller. ReportStepManager also assigns both after a successful
 * step report.
 */
package com.alrebex.ow.core.manager

import com.alrebex.ActivityTracker
import com.alrebex.http.HttpClient
import com.alrebex.offerwall.tools.RequestParams
import com.alrebex.ow.core.bean.TaskAvailableTimeBean
import com.alrebex.ow.core.bean.TimeLimitBean
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.PreferencesUtils
import com.alrebex.rcommonlib.utils.PrefsUtils
import org.json.JSONObject

object TimeLimitManager {

    private const val COUNTDOWN_KEY = "ow_countdown"
    private const val AVAILABLE_TIME_KEY = "ow_global_available_time"

    // Falls back to the stored value while no positive value is held in memory.
    var countdown: Long = 0L
        get() {
            // A value of 0 or below means unset, so each such read goes back to preferences. If
            // nothing is stored, the value stays 0 and every later read queries storage again.
            if (field <= 0L) {
                field = PreferencesUtils.get(ActivityTracker.instance.context, "ow_pref", COUNTDOWN_KEY, 0L)
            }
            return field
        }
        set(value) {
            // Storage is written before the field, so a getter that reloads a non-positive value
            // gets the same value that was just assigned.
            PrefsUtils.putLong(ActivityTracker.instance.context, "ow_pref", COUNTDOWN_KEY, value)
            field = value
        }

    // 1 is the initial marker; it and non-positive values are reloaded from storage.
    var globalAvailableTime: Long = 1L
        get() {
            // Example: a stored 0 reloads as 0 on every read, and hasGlobalAvailableTime returns
            // false. With nothing stored, the default 1 comes back, so the check returns true.
            if (field <= 0L || field == 1L) {
                field = PreferencesUtils.get(ActivityTracker.instance.context, "ow_pref", AVAILABLE_TIME_KEY, 1L)
            }
            return field
        }
        set(value) {
            PrefsUtils.putLong(ActivityTracker.instance.context, "ow_pref", AVAILABLE_TIME_KEY, value)
            field = value
        }

    fun hasGlobalAvailableTime(): Boolean = globalAvailableTime > 0L

    /**
     * Fetches the user's play-time limits. It calls back (1, TimeLimitBean) on success, and (2,
     * null) when the status is not 1, the body cannot be parsed or the request fails.
     */
    fun fetchPlayTime(userId: String, callback: ((Int, TimeLimitBean?) -> Unit)?) {
        HttpClient.execute(
            AreaDomainManager.resolveUrl("https://owsdk.offerwall.example/v2/my_play_time"),
            RequestParams.buildUserIdParams(userId),
            object : RCustomResponseListener<String>() {
                override fun onRequestSucceed(i: Int, response: Response<String>?) {
                    if (response == null) {
                        return
                    }
                    val responseData: String = response.get() ?: ""
                    try {
                        val json = JSONObject(responseData)
                        // A missing status defaults to 2 and is treated as a failure.
                        val status = json.optInt("status", 2)
                        if (status != 1) {
                            callback?.invoke(2, null)
                            return
                        }
                        val dataJson = json.optJSONObject("data") ?: return
                        val dayEndTime = dataJson.optLong("day_end_time")
                        // Defaults to 1 when absent, a value that globalAvailableTime's getter
                        // treats as unset and reloads from storage.
                        val totalPlayTime = dataJson.optLong("total_play_time", 1L)
                        val listJson = dataJson.optJSONArray("list")
                        // Both limits are stored before the callback check, so they update even
                        // when the caller passes no callback.
                        countdown = dayEndTime
                        globalAvailableTime = totalPlayTime
                        if (callback != null) {
                            val list = mutableListOf<TaskAvailableTimeBean>()
                            if (listJson != null) {
                                for (i in 0 until listJson.length()) {
                                    val item = listJson.optJSONObject(i)
                                    // Null list entries are skipped. Each kept entry defaults
                                    // task_play_time to 1 and offer_id to 0.
                                    if (item != null) {
                                        list.add(
                                            TaskAvailableTimeBean(
                                                item.optInt("offer_id"),
                                                item.optLong("task_play_time", 1L)
                                            )
                                        )
                                    }
                                }
                            }
                            callback.invoke(1, TimeLimitBean(totalPlayTime, dayEndTime, list))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback?.invoke(2, null)
                    }
                }

                override fun onCodeError(i: Int, response: Response<String>?) {
                    callback?.invoke(2, null)
                }

                override fun onRequestFailed(i: Int, response: Response<String>?) {
                    callback?.invoke(2, null)
                }
            }
        )
    }
}
