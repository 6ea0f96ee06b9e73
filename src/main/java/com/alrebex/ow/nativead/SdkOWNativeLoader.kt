package com.alrebex.ow.nativead

import android.content.Context
import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper

/**
 * Offer-wall native ads. Their module (offers, views) is not in this build, so a load reports the
 * missing module as ReflectiveSdkAd does for absent formats.
 */
class SdkOWNativeLoader : RXSdkAdWrapper() {
    override fun loadOWNative(context: Context, unitId: String, count: Int, adListener: RXSdkAd.RXOWNativeAdListener) {
        adListener.failure(RXAdInfo(unitId), mutableListOf(RXError.AD_MISSING_AD_LIBRARY))
    }
}
