package com.alrebex.ow.flowicon.engine

import com.alrebex.cache.database.entity.OfferOWFlowIcon
import com.alrebex.ow.core.base.OfferWallUnitEngine
import org.json.JSONObject

/**
 * Requests the tracking data of a flow icon's offer wall (ad type 15): the wall's impression url
 * and the parameters its clicks append. Each answer goes to the callback as a fresh offer.
 */
internal class FlowIconEngine(
    curOffer: OfferOWFlowIcon,
    callback: ((OfferOWFlowIcon) -> Unit)? = null
) : OfferWallUnitEngine<OfferOWFlowIcon>(curOffer, callback) {

    override fun getAdType(): Int = 15

    override fun onDataReceived(what: String, data: String) {
        val json = JSONObject(data)
        val fresh = OfferOWFlowIcon().apply {
            unitId = offer.unitId
            cacheTime = System.currentTimeMillis()
            offerWallTemplate = offer.offerWallTemplate
            imageUrl = offer.imageUrl
            offerWallImpressionUrl = json.optString("impression_url")
            appendParams = json.optString("append_params")
            requestId = this@FlowIconEngine.requestId
        }
        resetState()
        callback?.invoke(fresh)
    }
}
