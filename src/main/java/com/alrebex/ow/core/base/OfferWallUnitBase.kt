/*
 * Base for offer wall ad units: it loads the unit's setting, fetches offers, and sorts the server
 * reply into data or error callbacks. loadOffer records a render event and waits for the setting
 * before calling onSettingReady. requestFromServer posts the track parameters and passes the body
 * to handleResponse, which calls onDataReceived or onError. Subclasses supply those three hooks.
 * The what string given to requestFromServer comes back unchanged in each callback, so callers can
 * tell requests apart.
 */
package com.alrebex.ow.core.base

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.core.TemplateAdUnit
import com.alrebex.http.HttpClient
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.OfferWallManager
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.nohttp.tools.Encryption
import com.alrebex.tools.ParamBuilder
import org.json.JSONException
import org.json.JSONObject

abstract class OfferWallUnitBase(unitId: String) : TemplateAdUnit(unitId) {

    private val owUnitId: String = unitId

    /**
     * Status 1 with a non-empty data object is the only success. For example,
     * {"status":1,"data":{}} becomes NOT_BID, while status 1 without data becomes an RXError built
     * from status and msg. A missing status becomes -9999 and falls to the else branch.
     */
    private fun handleResponse(what: String, response: String) {
        try {
            val json = JSONObject(response)
            val status = json.optInt("status", -9999)
            val message = json.optString("msg", "unknown")

            when (status) {
                1 -> {
                    val data = json.optJSONObject("data")
                    data?.let {
                        if (it.length() > 0) {
                            onDataReceived(what, it.toString())
                        } else {
                            onError(what, RXError.NOT_BID)
                        }
                    } ?: onError(what, RXError(status, message))
                }
                1006 -> {
                    onError(what, RXError.APP_ID_NOT_MATCH)
                }
                else -> {
                    onError(what, RXError(status.toString(), message))
                }
            }
        } catch (e: JSONException) {
            // This also catches the JSONException that onDataReceived may throw, so a subclass
            // that fails to parse the data is reported as SERVE_ERROR.
            onError(what, RXError.SERVE_ERROR)
        }
    }

    abstract fun onSettingReady()

    abstract fun onError(what: String, error: RXError)

    @Throws(JSONException::class)
    abstract fun onDataReceived(what: String, data: String)

    open fun loadOffer(){
        EventTracker.trackEvent("ow_unit_render", owUnitId)
        // Setting failures reach onError with an empty what, unlike server replies, which carry
        // the caller's what.
        OfferWallManager.instance.loadSetting(owUnitId, object : OfferWallManager.LoadCallback {
            override fun onLoadSuccess(setting: OWSetting) {
                onSettingReady()
            }

            override fun onLoadFailed() {
                onError("", RXError.OW_REQUEST_FAILED)
            }
        })
    }

    fun createRequestId(): String {
        // Hashes the SDK user id joined with the current time in milliseconds, so calls made in
        // different milliseconds get different ids.
        return Encryption.getMD5ForString("${RXSDK.getRXUid()}_${System.currentTimeMillis()}")
    }

    fun requestFromServer(what: String = "") {
        HttpClient.post(
            "https://owsdk-tracking.sdk-vendor.example/request",
            ParamBuilder.buildTrackParams(
                getAdType(),
                owUnitId,
                TCESZZCaller.instance.userId
            ),
            object : RCustomResponseListener<String>() {
                override fun onRequestSucceed(index: Int, response: Response<String>?) {
                    response?.let {
                        // A 204 reply is treated as no bid before any parsing. Otherwise a null
                        // body becomes an empty string, which fails JSON parsing and ends as
                        // SERVE_ERROR.
                        if (it.responseCode() == 204) {
                           onError(what, RXError.NOT_BID)
                        } else {
                            handleResponse(what, it.get() ?: "")
                        }
                    }
                }

                override fun onRequestFailed(index: Int, response: Response<String>?) {
                    // The error is built from the request index and whatever body came back, which
                    // may be null.
                    onError(what, RXError(index, response?.get()))
                }

                override fun onCodeError(index: Int, response: Response<String>?) {
                    onError(what, RXError(index, response?.get()))
                }
            }
        )
    }
}
