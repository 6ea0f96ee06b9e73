package com.alrebex.bridge

/**
 * The splash events as a game engine's bridge hears them: each with the ad info as a JSON string.
 */
interface RXBridgeSplashListener {
    fun onShowSuccess(adInfo: String)
    fun onShowFailure(adInfo: String, error: String?)
    fun onClick(adInfo: String)
    fun onDismiss(adInfo: String)
}
