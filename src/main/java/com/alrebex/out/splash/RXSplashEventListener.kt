package com.alrebex.out.splash

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

/**
 * Events of a shown splash ad.
 */
interface RXSplashEventListener {
    fun onClick(adInfo: RXAdInfo)
    fun onDismiss(adInfo: RXAdInfo)
    fun onShowFailure(adInfo: RXAdInfo, error: RXError)
    fun onShowSuccess(adInfo: RXAdInfo)
}
