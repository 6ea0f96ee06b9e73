/*
 * Reports offer load results and builds impression and click URLs by filling placeholders such as
 * {card_id}, {perm}, {task} and {append_params}. configure must run first: it stores the template,
 * append params and campaign, and re-arms the first-report path. The first reportLoadResult sends
 * the filled template directly, while later ones ask the server for a new load URL whose reply
 * also refreshes appendParams. Every outgoing URL goes out as a GET whose response is ignored.
 */
package com.alrebex.offerwall.track

import com.alrebex.http.HttpClient
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.rcommonlib.nohttp.NoHttp
import com.alrebex.rcommonlib.nohttp.RequestMethod
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.OnResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.nohttp.rest.StringRequest
import com.alrebex.tools.ParamBuilder
import org.json.JSONObject

class LoadTracker {

    private var loadUrlTemplate: String? = null
    private var appendParams: String? = null
    private var campaignId: String? = null
    private var rewardIndex: Int = 0
    /**
     * Time of the newest server request; replies to older requests still send their URL but do not
     * change appendParams.
     */
    private var lastRequestTime = 0L
    /**
     * True until the first reportLoadResult after configure.
     */
    private var firstCall = true

    companion object {
        /**
         * Single shared tracker, created on first access under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoadTracker() }
    }

    private fun sendLoadRequest(time: Long, perm: Int, task: Int) {
        // Nothing is requested while campaignId is null. The time, perm and task go to the
        // listener, which needs them to fill the returned URL and to spot stale replies.
        campaignId?.let { cId ->
            HttpClient.request(
                "https://collect.example/request",
                ParamBuilder.buildLoadParams(rewardIndex, cId, TCESZZCaller.getInstance().userId),
                LoadResponseListener(time, this, perm, task)
            )
        }
    }

    fun reportImpression(cardIndex: Int, pImpressionUrl: String) {
        // Does nothing until appendParams is set. cardIndex is zero-based, so card 0 fills
        // {card_id} with 1.
        appendParams?.let {
            var url = pImpressionUrl
            url = url.replace("{card_id}", (cardIndex + 1).toString())
            url = url.replace("{append_params}", it)
            sendUrl(url)
        }
    }

    fun buildClickUrl(cardIndex: Int, pClickUrl: String): String {
        var url = pClickUrl
        // With appendParams null the URL is returned unchanged, placeholders included.
        appendParams?.let {
            url = url.replace("{card_id}", (cardIndex + 1).toString())
            url = url.replace("{append_params}", it)
        }
        return url
    }

    fun configure(loadUrl: String?, appendParams: String?, campaignId: String?, rewardIndex: Int) {
        // Resets firstCall, so the next load report again uses this loadUrl template.
        firstCall = true
        this.loadUrlTemplate = loadUrl
        this.appendParams = appendParams
        this.campaignId = campaignId
        this.rewardIndex = rewardIndex
    }

    @Synchronized
    fun reportLoadResult(isLoadSuccess: Boolean, isTaskCompleted: Boolean) {
        var taskCompleted = isTaskCompleted
        // A failed load never reports the task as done: (false, true) becomes perm 0 and task 0.
        if (!isLoadSuccess) {
            taskCompleted = false
        }
        // The first report uses the configured url, later ones request a fresh one
        if (firstCall) {
            firstCall = false
            // With loadUrlTemplate null the first report is used up without sending anything.
            loadUrlTemplate?.let {
                val url = it.replace("{perm}", if (isLoadSuccess) "1" else "0")
                    .replace("{task}", if (taskCompleted) "1" else "0")
                    .let { u -> appendParams?.let { p -> u.replace("{append_params}", p) } ?: u }
                sendUrl(url)
            }
        } else {
            // Stamping the time before sending lets the listener tell whether its reply is still
            // the newest.
            lastRequestTime = System.currentTimeMillis()
            sendLoadRequest(lastRequestTime, if (isLoadSuccess) 1 else 0, if (taskCompleted) 1 else 0)
        }
    }

    private class LoadResponseListener(
        private val time: Long,
        private val tracker: LoadTracker,
        private val perm: Int,
        private val task: Int
    ) : RCustomResponseListener<String>() {
        override fun onRequestSucceed(what: Int, res: Response<String>?) {
            res?.let {
                with(tracker) {
                    try {
                        // Any parse error ends here, leaving appendParams as it was and sending
                        // nothing.
                        val json = JSONObject(it.get())
                        val cCode = json.optInt("status", -9999)
                        val msg = json.optString("msg", "unknown")
                        val data = json.optJSONObject("data")
                        data?.let {
                            // optString returns an empty string when the key is missing, so
                            // appendParams can become empty.
                            val appendParams = it.optString("append_params")
                            // Only the latest request may replace the append params
                            if (time == lastRequestTime) {
                                this.appendParams = appendParams
                            }
                            // The returned load_url gets this request's perm and task and the
                            // append params from the same reply, even when a newer request has
                            // since replaced the shared value.
                            var loadUrl = it.optString("load_url")
                            loadUrl = loadUrl.replace("{perm}", perm.toString())
                                .replace("{task}", task.toString())
                                .replace("{append_params}", appendParams)
                            sendUrl(loadUrl)
                        }

                    } catch (e: Exception) {
                    }
                }
            }
        }

        override fun onRequestFailed(what: Int, res: Response<String>?) {
        }

        override fun onCodeError(what: Int, res: Response<String>?) {
        }
    }

    private class NoopResponseListener : OnResponseListener<String> {
        override fun onStart(what: Int) {}
        override fun onSucceed(what: Int, response: Response<String>?) {}
        override fun onFailed(what: Int, response: Response<String>?) {}
        override fun onFinish(what: Int) {}
    }

    private fun sendUrl(url: String?) {
        val request = StringRequest(url, RequestMethod.GET)
        // Queued with what 0; NoopResponseListener drops every callback.
        NoHttp.getRequestQueueInstance().add(0, request, NoopResponseListener())
    }
}
