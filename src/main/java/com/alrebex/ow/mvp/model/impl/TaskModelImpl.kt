/*
 * Loads the user's ongoing task list from the server and keeps the last successful result in the
 * shared tasks property. loadTasks calls onLoadFromNetworkStart right away, before the request.
 * The response listener then parses the entries, updates TimeLimitManager, replaces tasks and
 * reports success, or calls onLoadFail on any failure. Callbacks are invoked directly from the
 * listener, with no thread switch here.
 */
package com.alrebex.ow.mvp.model.impl

import com.alrebex.http.HttpClient
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.manager.AreaDomainManager
import com.alrebex.ow.core.manager.TimeLimitManager
import com.alrebex.ow.mvp.model.TaskModel
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.offerwall.tools.RequestParams
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import org.json.JSONObject

class TaskModelImpl : TaskModel {

    override val tasks = mutableListOf<OnGoingBean>()

    override fun loadTasks(pCallback: TaskModel.TaskCallback) {
        // Entries are collected in this local list so that the tasks property is replaced only
        // after a full successful parse. A failure leaves the previous contents untouched.
        val tasks = mutableListOf<OnGoingBean>()
        pCallback.onLoadFromNetworkStart()
        val url = AreaDomainManager.resolveUrl("https://owsdk.offerwall.example/v3/my_task_list")
        val params = RequestParams.buildUserParams(TCESZZCaller.instance.userId)
        HttpClient.request(url, params, object : RCustomResponseListener<String>() {
            override fun onCodeError(what: Int, response: Response<String>?) {
                pCallback.onLoadFail()
            }

            override fun onRequestFailed(what: Int, response: Response<String>?) {
                pCallback.onLoadFail()
            }

            override fun onRequestSucceed(what: Int, response: Response<String>?) {
                if (response == null) {
                    pCallback.onLoadFail()
                    return
                }
                val result = response.get()
                try {
                    val jsonObject = JSONObject(result)
                    val status = jsonObject.optInt("status", 2)
                    if (status == 1) {
                        val arr = jsonObject.optJSONArray("data")
                        if (arr != null) {
                            // flag makes the time limits come from the first element that is a
                            // JSON object, even if OnGoingBean.parseFromJson rejected it; later
                            // elements never overwrite them. Entries that parse to null are
                            // skipped.
                            var flag = true
                            for (i in 0 until arr.length()) {
                                val onGoingBean = OnGoingBean.parseFromJson(arr.optJSONObject(i))
                                if (onGoingBean != null) {
                                    tasks.add(onGoingBean)
                                }
                                if (flag) {
                                    arr.optJSONObject(i)?.let { obj ->
                                        TimeLimitManager.countdown = obj.optLong("day_end_time")
                                        TimeLimitManager.globalAvailableTime = obj.optLong("total_play_time", 1)
                                        flag = false
                                    }
                                }
                            }
                        }
                        // Also reached when data is absent, which clears tasks and reports an
                        // empty success. The property receives the same entries in its own list,
                        // while the callback gets the local list itself.
                        this@TaskModelImpl.tasks.clear()
                        this@TaskModelImpl.tasks.addAll(tasks)
                        pCallback.onLoadSuccess(tasks)
                    } else {
                        pCallback.onLoadFail()
                    }
                } catch (e: Exception) {
                    pCallback.onLoadFail()
                }
            }
        })
    }
}
