package com.alrebex.ow.flowicon

import com.alrebex.RXError
import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.cache.database.entity.OfferOWFlowIcon
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.ow.core.OfferWallManager
import com.alrebex.rcommonlib.utils.ActionDispatcher

/**
 * Loads an offer-wall flow icon: the unit's offer-wall setting, then its offer (the wall's image
 * and the unit's template), kept in the flow-icon table for the unit's cache time. The icon it
 * gives fetches its tracking data through the flow-icon engine when it is shown. The answer is
 * posted to the main thread.
 */
internal class FlowIconLoader(private val unitId: String, private val listener: RXSdkAd.RXOWFlowIconAdListener) {
    fun load() {
        OfferWallManager.instance.loadSetting(unitId, object : OfferWallManager.LoadCallback {
            override fun onLoadSuccess(setting: OWSetting) {
                val dao = AppDatabase.getInstance().getOWFlowIconDao()
                val unitSetting = SettingRepository.getSetting(unitId) ?: SettingRepository.getDefaultOwFlowIcon()
                val offer = dao.getEffectiveOfferByUnitId(unitSetting, unitId) ?: dao.addOfferAndGet(OfferOWFlowIcon().apply {
                    unitId = this@FlowIconLoader.unitId
                    cacheTime = System.currentTimeMillis()
                    offerWallTemplate = TemplateRepository.loadTemplate(this@FlowIconLoader.unitId).templateId.toString()
                    imageUrl = setting.vcIcon
                })
                val ad = OWFlowIconAdImpl(unitId).apply {
                    this.offer = offer
                    requestId = offer.requestId
                }
                ActionDispatcher.dispatch(false) { listener.success(RXAdInfo(unitId), ad) }
            }

            override fun onLoadFailed() {
                ActionDispatcher.dispatch(false) { listener.failure(RXAdInfo(unitId), RXError.OW_REQUEST_FAILED) }
            }
        })
    }
}
