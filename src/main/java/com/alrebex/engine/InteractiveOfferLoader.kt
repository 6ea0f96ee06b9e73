/*
 * Loads one interactive offer for an ad unit and opens it on show, using a still-valid cached copy
 * when there is one and otherwise asking the ad server. load assigns a fresh request id, which
 * tags the events reported from then on. It then either takes the cached offer or calls
 * requestOffer, whose listener routes the reply through parseResponse to parseOffer or
 * reportFailure. The loaded offer is kept in the offer field and in OfferInteractiveRepository.
 * show hands it to ClickController with two nested listeners that turn click and close results
 * into the caller's callbacks, so load must run before show.
 */
package com.alrebex.engine

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferInteractive
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.OfferInteractiveRepository
import com.alrebex.cache.database.repository.UnitCounterRepository
import com.alrebex.click2.ClickController
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickListener
import com.alrebex.click2.listener.DefaultAdListener
import com.alrebex.http.HttpClient
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.nohttp.tools.Encryption
import com.alrebex.tools.ParamBuilder
import com.alrebex.tools.eventagent.EventAgent
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

class InteractiveOfferLoader(
    private val adType: Int,
    private val unitId: String,
    private val setting: Setting,
    private val weight: Double
) {


    /**
     * Empty until load runs; each load replaces it, so later events and the saved offer carry the
     * id of the latest load.
     */
    private var requestId: String = ""
    /**
     * Set only from a valid cache hit or a parsed server reply; show and hasOffer both read it.
     */
    private var offer: OfferInteractive? = null

    fun load() {
        // MD5 of the user id and the current time in milliseconds joined by an underscore, so two
        // loads for the same user get different ids unless they fall in the same millisecond.
        requestId = Encryption.getMD5ForString("${RXSDK.getRXUid()}_${System.currentTimeMillis()}")
        EventAgent.reportWithMessage(
            "rx_c2i_load",
            unitId,
            null,
            null,
            requestId,
            0,
            null
        )

        // A cached offer that passes isCacheValid is used with no network call. A stale one is
        // deleted before the new request, and with no cached offer the request goes out directly.
        OfferInteractiveRepository.getOffer(unitId)?.let { cached ->
            if (cached.isCacheValid(setting)) {
                EventAgent.report(
                    "rx_c2i_load_success",
                    unitId,
                    null,
                    cached.offerId,
                    requestId,
                    0
                )
                offer = cached
            } else {
                OfferInteractiveRepository.deleteOffer(unitId)
                requestOffer()
            }
        } ?: requestOffer()
    }

    /**
     * The server request is asynchronous, so right after load this can still be false until the
     * reply has been parsed.
     */
    fun hasOffer(): Boolean = offer != null

    private fun requestOffer() {
        // The per-unit counter rises before every request, and its new value goes into both the
        // pre-load event and the request parameters. It is reset on a 204 reply or when the reply
        // carries an ad_info array.
        val attr = UnitCounterRepository.incrementCount(unitId)
        // say hi when we begin to get offer from remote backend.
        EventAgent.report(
            "rx_c2i_pre_load",
            unitId,
            null,
            null,
            requestId,
            attr
        )

        val params = LinkedHashMap<String, Any>()
        // The built params are copied into a LinkedHashMap so their insertion order is kept, and
        // inc_traffic is added last.
        params.putAll(ParamBuilder.buildParams(adType, unitId, weight, attr))
        params["inc_traffic"] = 1

        HttpClient.request(
            "https://ads.sdk.example/sdk/v1",
            params,
            object : RCustomResponseListener<String>() {
                override fun onRequestSucceed(what: Int, response: Response<String>?) {
                    // A null response reports nothing at all.
                    response?.let {
                        // HTTP 204 is reported as NOT_BID and restarts the counter. Any other code
                        // is parsed, and a null body becomes an empty string that makes JSONObject
                        // throw, ending as SERVE_ERROR.
                        if (it.responseCode() == 204) {
                            reportFailure(RXError.NOT_BID)
                            UnitCounterRepository.resetCount(unitId)
                        } else {
                            parseResponse(it.get() ?: "")
                        }
                    }
                }

                override fun onRequestFailed(what: Int, response: Response<String>?) {
                    // Request failures and code errors both report the listener's what code with
                    // the response body as message, and neither resets the counter.
                    reportFailure(RXError(
                        what,
                        response?.get()
                    ))
                }

                override fun onCodeError(what: Int, response: Response<String>?) {
                    reportFailure(RXError(
                        what,
                        response?.get()
                    ))
                }
            }
        )
    }

    private fun parseResponse(json: String) {
        try {
            val obj = JSONObject(json)
            // A missing status becomes -9999, which falls to the else branch and is reported with
            // msg, or with unknown when msg is missing.
            val status = obj.optInt("status", -9999)
            val msg = obj.optString("msg", "unknown")

            when (status) {
                1 -> {
                    val data = obj.optJSONObject("data")
                    val ads = data?.optJSONArray("ad_info")
                    // If data or its ad_info array is missing, the inner let yields null and the
                    // run block reports status 1 with msg. Only when both exist is the counter
                    // reset.
                    data?.let { it ->
                        ads?.let {
                        // ads 배열의 길이가 1 이상인지 확인
                            UnitCounterRepository.resetCount(unitId)
                            if (ads.length() > 0) {
                                // Only the first ad is used; if it is not a JSON object,
                                // getJSONObject throws and the catch reports SERVE_ERROR.
                                val adData = ads.getJSONObject(0)
                                parseOffer(adData)
                            } else {
                                reportFailure(RXError.NOT_BID)
                            }
                        }
                    } ?: run {
                        reportFailure(RXError(status, msg))
                    }
                }
                // Status 1006 maps to its own error constant instead of the generic
                // status-and-message error.
                1006 -> reportFailure(RXError.APP_ID_NOT_MATCH)
                else -> reportFailure(RXError(
                    status.toString(),
                    msg
                ))
            }
        } catch (e: JSONException) {
            // Reached when the body cannot be parsed or the first ad is not an object; optInt and
            // optString do not throw.
            reportFailure(RXError.SERVE_ERROR)
        }
    }

    private fun reportFailure(error: RXError) {
        // A failure is only reported as an event, and offer keeps whatever value it had, so
        // hasOffer is unchanged.
        EventAgent.reportWithMessage(
            "rx_c2i_load_failure",
            unitId,
            null,
            null,
            requestId,
            0,
            error.msg
        )
    }

    private fun parseOffer(obj: JSONObject) {
        // The offer is stamped with this loader's unit and request ids, kept in memory and saved,
        // so a later load can find it as a cache hit.
        val interactive = OfferInteractive()
        interactive.fromJson(obj)
        interactive.unitId = unitId
        interactive.requestId = requestId
        offer = interactive
        OfferInteractiveRepository.saveOffer(interactive)
        EventAgent.report(
            "rx_c2i_load_success",
            unitId,
            null,
            offer!!.offerId,
            requestId,
            0
        )
    }

    fun show(
        clickCallback: (Boolean) -> Unit,
        closeCallback: () -> Unit
    ) {
        // With no offer, the click callback gets false at once and no show event is sent.
        offer?.let {
            val controller = ClickController(it.unitId)
            // Both listeners hold the loader so they can read its unit id, offer and request id
            // after the click completes.
            controller.click(it, ClickJumpListener(clickCallback, this@InteractiveOfferLoader), AdCloseListener(closeCallback,this@InteractiveOfferLoader))
            EventAgent.report(
                "rx_c2i_show",
                unitId,
                null,
                offer?.offerId,
                requestId,
                0
            )
        } ?: clickCallback.invoke(false)
    }

    /**
     * Only the final jump outcome reaches the caller; the start and click-jump steps do nothing.
     */
    class ClickJumpListener(
        private val clickCallback: (Boolean) -> Unit,
        private val loader: InteractiveOfferLoader
    ) : ClickListener {

        override fun onStart(info: ClickInfo?) {
        }

        override fun onClickJumpSuccess(info: ClickInfo?, result: ClickInfo.ClickResult?) {
        }

        override fun onClickJumpFailure(info: ClickInfo?, result: ClickInfo.ClickResult?) {
        }

        override fun onJump2TargetSuccess(info: ClickInfo?, result: ClickInfo.ClickResult?) {
            clickCallback.invoke(true)
            // Once the target opens, the stored copy is deleted, so the next load does not find it
            // in the cache.
            OfferInteractiveRepository.deleteOffer(loader.unitId)
        }

        override fun onJump2TargetFailure(info: ClickInfo?, result: ClickInfo.ClickResult?) {
            clickCallback.invoke(false)
        }
    }

    /**
     * Calls the caller's close callback first, then reports the close event with the loader's
     * current offer id and request id.
     */
    class AdCloseListener(
        private val closeCallback: () -> Unit,
        private val loader: InteractiveOfferLoader
    ) : DefaultAdListener() {

        override fun onAdClosed() {
            closeCallback.invoke()
            EventAgent.report(
                "rx_c2i_close",
                loader.unitId,
                null,
                loader.offer?.offerId,
                loader.requestId,
                0
            )
        }
    }

}
