package com.alrebex.tools

import android.os.Build
import com.alrebex.Const
import com.alrebex.RXSDK
import com.alrebex.rcommonlib.tools.LocationManager

/**
 * The parameters every SDK request carries. Each call gives a new map the caller may add to.
 */
object ParamBuilder {

    fun build(): MutableMap<String, Any> = mutableMapOf(
        "app_id" to (RXSDK.getAppID() ?: ""),
        "rxuid" to RXSDK.getRXUid(),
        "sdk_version" to Const.Params.SdkVersion,
        "os" to Const.Params.System,
        "os_version" to Build.VERSION.SDK_INT,
        "model" to Build.MODEL,
        "country" to LocationManager.country,
        "language" to LocationManager.language
    )

    /** The parameters of an offer-wall unit's setting request. */
    fun buildSettingParams(unitId: String): MutableMap<String, Any> = build().apply {
        put("unit_id", unitId)
    }

    /** An offer-wall unit's request for its offer (ad type 14, 15 or 16) for the wall's user. */
    fun buildTrackParams(adType: Int, unitId: String, userId: String?): MutableMap<String, Any> = build().apply {
        put("ad_type", adType)
        put("unit_id", unitId)
        put("user_id", userId ?: "")
    }

    /** The request for one unit's template. */
    fun buildTemplateParams(unitId: String): MutableMap<String, Any> = build().apply {
        put("unit_id", unitId)
    }

    /** An ad unit's request for offers: its ad type, floor price and whether it holds a cached offer. */
    fun buildRequestParams(adType: Int, unitId: String, price: Double, cache: Int): MutableMap<String, Any> = build().apply {
        put("ad_type", adType)
        put("unit_id", unitId)
        put("price", price)
        put("cache", cache)
    }

    /** An ad request with its weight and the number of requests sent without an answer. */
    fun buildParams(adType: Int, unitId: String, weight: Double, attempts: Int): MutableMap<String, Any> = build().apply {
        put("ad_type", adType)
        put("unit_id", unitId)
        put("weight", weight)
        put(Const.Params.REQ_TIMES, attempts)
    }

    /** The parameters of the wall's load report (/request). */
    fun buildLoadParams(rewardIndex: Int, campaignId: String, userId: String): MutableMap<String, Any> = build().apply {
        put("reward_index", rewardIndex)
        put("campaign_id", campaignId)
        put("user_id", userId)
    }
}
