/*
 * Builds request parameter maps: each starts from the map ParamBuilder.build() returns and adds
 * user_id, then the call's own keys, such as unit, offer, step or task ids and the ad type and
 * offset. The maps are mutable, so callers can add more keys before sending.
 */
package com.alrebex.offerwall.tools

import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.ParamBuilder
import com.tinsot.TinsotSDK

object RequestParams {

    private fun buildBaseParams(userId: String): MutableMap<String, Any> {
        return ParamBuilder.build().apply {
            put("user_id", userId)
        }
    }

    fun buildAdParams(unitId: String, userId: String, adType: Int, offset: Int): MutableMap<String, Any> {
        return buildBaseParams(userId).apply {
            put("unit_id", unitId)
            put("offset", offset)
            put("ad_type", adType)
            // Any Throwable from getRuId leaves fpid empty, and an empty id, whether from a
            // failure or returned as is, keeps the fpid key out of the map.
            var fpid = ""
            try {
                fpid = TinsotSDK.getRuId()
            } catch (e: Throwable) {
            }
            RXLogUtil.d("get ruid is $fpid")
            if (fpid.isNotEmpty()){
                put("fpid", fpid)
            }
        }
    }

    /**
     * Builds the same keys as buildBaseParams, but directly rather than through it.
     */
    fun buildUserParams(userId: String): MutableMap<String, Any> {
        return ParamBuilder.build().apply {
            put("user_id", userId)
        }
    }

    fun buildStepParams(userId: String, offerId: String, step: Int): MutableMap<String, Any> {
        return buildBaseParams(userId).apply {
            put("offer_id", offerId)
            put("step", step)
        }
    }

    fun buildTaskParams(unitId: String, userId: String, offerId: String, taskId: Int): MutableMap<String, Any> {
        return buildBaseParams(userId).apply {
            put("unit_id", unitId)
            put("offer_id", offerId)
            put("task_id", taskId)
        }
    }

    fun buildUserIdParams(userId: String): MutableMap<String, Any> {
        return buildBaseParams(userId)
    }
}
