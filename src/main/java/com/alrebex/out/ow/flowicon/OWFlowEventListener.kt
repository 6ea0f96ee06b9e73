package com.alrebex.out.ow.flowicon

import com.alrebex.out.RXAdInfo

/**
 * Events of a shown offer-wall flow icon.
 */
interface OWFlowEventListener {
    fun onShow(adInfo: RXAdInfo)
    fun onClick(adInfo: RXAdInfo)
    fun onDismiss(adInfo: RXAdInfo)
}
