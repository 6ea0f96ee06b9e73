package com.alrebex.ow.nativead

import android.content.Context
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OfferOWNative
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.out.ow.nativead.RXOWNativeAd
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.base.OfferWallUnitBase
import com.alrebex.ow.entity.OWConfig
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.rcommonlib.utils.ActionDispatcher
import org.json.JSONObject

/**
 * Offer-wall native ads (ad type 16): after the unit's offer-wall setting, the unit's request
 * gives the wall's impression url, the parameters its clicks append and its offers; up to count
 * of them are kept in the native table and handed to the listener as ads. The answer is posted to
 * the main thread.
 */
class SdkOWNativeLoader : RXSdkAdWrapper() {
    override fun loadOWNative(context: Context, unitId: String, count: Int, adListener: RXSdkAd.RXOWNativeAdListener) {
        ThreadUtils.execute { OWNativeUnit(context.applicationContext, unitId, count, adListener).loadOffer() }
    }

    private class OWNativeUnit(
        private val context: Context,
        private val unitId: String,
        private val count: Int,
        private val listener: RXSdkAd.RXOWNativeAdListener
    ) : OfferWallUnitBase(unitId) {

        override fun getAdType(): Int = 16

        override fun onSettingReady() {
            requestFromServer()
        }

        override fun onError(what: String, error: RXError) {
            ActionDispatcher.dispatch(false) { listener.failure(RXAdInfo(unitId), mutableListOf(error)) }
        }

        override fun onDataReceived(what: String, data: String) {
            val json = JSONObject(data)
            val offers = json.optJSONArray("ad_info")
            if (offers == null || offers.length() == 0) {
                onError(what, RXError.NOT_BID)
                return
            }
            val config = OWConfig(RXSDK.getAppID(), unitId, 16, null, json.optString("impression_url"),
                json.optString("append_params"), TCESZZCaller.getInstance().getOWSetting(unitId))
            val dao = AppDatabase.getInstance().getOWNativeDao()
            val ads = mutableListOf<RXOWNativeAd>()
            for (i in 0 until minOf(count, offers.length())) {
                val item = offers.getJSONObject(i)
                val offerId = item.optString("offer_id")
                dao.updateOrAddNative(OfferOWNative().also {
                    it.unitId = unitId
                    it.offerId = offerId
                    it.uniqueId = "${unitId}_${offerId}_${createRequestId()}"
                    it.cacheTime = System.currentTimeMillis()
                })
                ads.add(RXOWNativeAd(context, config, listener, offerId, item.optString("title"),
                    item.optString("body"), item.optString("icon"), item.optString("image")))
            }
            ActionDispatcher.dispatch(false) { listener.success(RXAdInfo(unitId), ads) }
        }
    }
}
