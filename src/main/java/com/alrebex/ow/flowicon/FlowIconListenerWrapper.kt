/*
 * Forwards every failure and success callback unchanged to the wrapped RXOWFlowIconAdListener,
 * putting an internal type around the caller's listener.
 */
package com.alrebex.ow.flowicon

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.ow.flowicon.RXOWFlowIconAd

internal class FlowIconListenerWrapper(
    private val listener: RXSdkAd.RXOWFlowIconAdListener
) : RXSdkAd.RXOWFlowIconAdListener {

    override fun failure(adInfo: RXAdInfo, error: RXError) {
        listener.failure(adInfo, error)
    }

    override fun success(adInfo: RXAdInfo, flowIconAd: RXOWFlowIconAd) {
        listener.success(adInfo, flowIconAd)
    }
}
