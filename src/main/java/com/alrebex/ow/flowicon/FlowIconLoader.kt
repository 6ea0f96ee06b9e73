package com.alrebex.ow.flowicon

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd

/**
 * Loads an offer-wall flow icon. The flow-icon engine (FlowIconEngine, FlowIconManager,
 * FlowIconSession and its templates) is not in this build, so the load reports the missing
 * module as ReflectiveSdkAd does for absent formats.
 */
internal class FlowIconLoader(private val unitId: String, private val listener: RXSdkAd.RXOWFlowIconAdListener) {
    fun load() {
        listener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
    }
}
