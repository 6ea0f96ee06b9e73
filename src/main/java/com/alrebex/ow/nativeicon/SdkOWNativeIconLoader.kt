package com.alrebex.ow.nativeicon

import com.alrebex.ActivityTracker
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon
import com.alrebex.ow.core.OfferWallManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.rcommonlib.utils.ActionDispatcher

/**
 * Offer-wall native icon: loads the unit's offer-wall setting, then gives an icon that opens the
 * wall of that unit (ad type 14). The answer is posted to the main thread, as the init result is.
 */
class SdkOWNativeIconLoader : RXSdkAdWrapper() {
    override fun loadOWNativeIcon(unitId: String, adListener: RXSdkAd.RXOWNativeIconAdListener) {
        ThreadUtils.execute {
            OfferWallManager.instance.loadSetting(unitId, object : OfferWallManager.LoadCallback {
                override fun onLoadSuccess(setting: OWSetting) {
                    val config = OWConfig(RXSDK.getAppID(), unitId, 14, null, null, null, setting)
                    val icon = RXOWNativeIcon(ActivityTracker.getInstance().context, config)
                    ActionDispatcher.dispatch(false) { adListener.success(RXAdInfo(unitId), icon) }
                }

                override fun onLoadFailed() {
                    ActionDispatcher.dispatch(false) { adListener.failure(RXAdInfo(unitId), RXError.OW_REQUEST_FAILED) }
                }
            })
        }
    }
}
