/*
 * Fetches user and device state codes from the server and keeps them in memory so later requests
 * can attach them as parameters. requestDeviceState sends the advertising id and a fingerprint id,
 * parseDeviceState stores the returned codes, and getDeviceStateParams returns only the non-empty
 * ones, so it is empty until a parse has filled them.
 */
package com.alrebex.ow.core.manager

import com.alrebex.ActivityTracker
import com.alrebex.http.HttpClient
import com.alrebex.rcommonlib.utils.DeviceUtils
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.tinsot.TinsotSDK
import org.json.JSONObject

object DeviceStateManager {

    private const val DEV_STATE_URL = "https://api.example/devstate"

    private var statusCode = ""
    private var deviceCode = ""

    fun requestDeviceState() {
        // If the SDK throws, an empty fpid is sent rather than skipping the request.
        var fpid = ""
        try {
            fpid = TinsotSDK.getRuId()
        } catch (ignore: Throwable) {

        }
        HttpClient.request(AreaDomainManager.resolveUrl(DEV_STATE_URL), mapOf(
            "adid" to DeviceUtils.getAdId(ActivityTracker.getInstance().getContext()),
            "fpid" to fpid
        ), DeviceStateListener())
    }

    internal fun parseDeviceState(data: String) {
        try {
            val dataJson = JSONObject(data).optJSONObject("data")
            // When data is absent the previous codes are kept; a key missing inside data clears
            // that code, because optString returns an empty string.
            if (dataJson != null) {
                statusCode = dataJson.optString("u_stat_list")
                deviceCode = dataJson.optString("d_stat")
            }
            RXLogUtil.d("refresh tinsot code statusCode=$statusCode, deviceCode=$deviceCode")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDeviceStateParams():Map<String, String> {
        val result = mutableMapOf<String, String>()
        if (statusCode.isNotEmpty()) {
            result["status_code"] = statusCode
        }
        if (deviceCode.isNotEmpty()) {
            result["device_code"] = deviceCode
        }
        return result
    }
}
