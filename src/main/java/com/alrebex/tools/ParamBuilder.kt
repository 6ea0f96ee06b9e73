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

    /** The parameters of the wall's load report (/request). */
    fun buildLoadParams(rewardIndex: Int, campaignId: String, userId: String): MutableMap<String, Any> = build().apply {
        put("reward_index", rewardIndex)
        put("campaign_id", campaignId)
        put("user_id", userId)
    }
}
