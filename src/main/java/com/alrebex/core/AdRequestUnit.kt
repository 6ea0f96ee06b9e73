/*
 * Requests ads for one unit from the server and reports the outcome through notifySuccess or
 * notifyError, which subclasses implement. loadAd only refreshes the template inherited from
 * TemplateAdUnit. requestFromServer builds parameters from the ad type, unit id, price and the
 * cached type in UnitRepository, sends them, and passes the body to parseResponse. The `what` tag
 * is handed back unchanged with every notification, so a caller can match replies to requests. The
 * unit's cache is cleared on HTTP 204 and on a success reply that holds an ad_info array.
 */
package com.alrebex.core

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.repository.UnitRepository
import com.alrebex.http.HttpClient
import com.alrebex.out.RXAdInfo
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.nohttp.tools.Encryption
import com.alrebex.tools.ParamBuilder
import org.json.JSONException
import org.json.JSONObject

/**
 * <pre>
 *      className: AdRequestUnit
 *      summary: 有请求有状态广告</pre>
 */
abstract class AdRequestUnit(
        private val unitId: String,
        private val price: Double
) : TemplateAdUnit(unitId) {

    /**
     * MD5 of the SDK uid, "_" and the current millis; two calls in the same millisecond give the
     * same id.
     */
    fun createRequestId(): String = Encryption.getMD5ForString(RXSDK.getRXUid() + "_" + System.currentTimeMillis())

    open fun loadAd() {
        refreshTemplate()
    }

    abstract fun notifyError(what:String,error: RXError)
    abstract fun notifySuccess(what:String,data: String)

    internal fun applyPrice(adInfo: RXAdInfo, offer: OfferBase) {
        adInfo.price = offer.price
    }

    fun requestFromServer( what: String = "") {
        val cache = UnitRepository.getType(unitId)
        val url = "https://stsdk.sdk.example/sdk/v1"
        val params = ParamBuilder.buildRequestParams(getAdType(), unitId, price, cache)
        HttpClient.request(url, params, object : RCustomResponseListener<String>() {
            override fun onRequestSucceed(code: Int, response: Response<String>?) {
                // A null response produces no notification at all.
                if (response != null) {

                    // HTTP 204 is reported as NOT_BID before the cache is cleared; the body is not
                    // parsed.
                    if (response.responseCode() == 204) {

                        notifyError(what,RXError.NOT_BID)
                        UnitRepository.clearCache(unitId)
                        return
                    }
                    val body = response.get()
                    // A null body becomes "", which JSONObject rejects with JSONException, so it
                    // is reported as SERVE_ERROR.
                    parseResponse(what,body ?: "")
                }
            }

            override fun onCodeError(code: Int, response: Response<String>?) {
                notifyError(what,RXError(code, response?.get()))
            }

            override fun onRequestFailed(code: Int, response: Response<String>?) {
                notifyError(what,RXError(code, response?.get()))
            }
        })
    }

    private fun parseResponse(what:String, body: String) {
        try {
            val root = JSONObject(body)
            // A missing status reads as -9999 and falls to the else branch with msg, or "unknown"
            // when msg is also missing.
            val status = root.optInt("status", -9999)
            val msg = root.optString("msg", "unknown")

            when (status) {
                //请求成功
                1 -> {
                    val data = root.optJSONObject("data")
                    val ads = data?.optJSONArray("ad_info")
                    if (data == null || ads == null) {
                        notifyError(what,RXError(status, msg))
                    } else {
                        // The cache is cleared whenever data and ad_info exist, even when the
                        // array is empty and NOT_BID follows.
                        UnitRepository.clearCache(unitId)
                        if (ads.length()>0) {
                            notifySuccess(what,ads.toString())
                        } else {
                            notifyError(what,RXError.NOT_BID)
                        }
                    }
                }
                //App id 不匹配
                1006 -> {
                    notifyError(what,RXError.APP_ID_NOT_MATCH)
                }
                //请求错误
                else -> {
                    // Other statuses are passed to RXError as a String, e.g. status 3 becomes "3".
                    notifyError(what,RXError(status.toString(), msg))
                }
            }
        } catch (exp: JSONException) {
            notifyError(what,RXError.SERVE_ERROR)
        }
    }
}
