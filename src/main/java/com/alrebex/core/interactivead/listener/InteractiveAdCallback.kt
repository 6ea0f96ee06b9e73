package com.alrebex.core.interactivead.listener

/**
 * Events of an interactive ad: its web view, its H5 page, and what the user does in it.
 */
interface InteractiveAdCallback {
    fun onWebViewStart()
    fun onWebViewLoadedFailure(url: String?, code: Int, error: String?)
    fun onWebViewLoadedSuccess(url: String?)
    fun onH5PageLoadStart()
    fun onH5PageLoadFailed(msg: String?)
    fun onH5PageLoadSuccess()
    fun onProgress(progress: Int)
    fun onJump2OutSideBrowser(url: String?, packageName: String?, clickId: String?, type: Int)
    fun onRewarded()
    fun onPlayMaxTimes(gameId: String, adType: Int)
    fun onAdClosed()
    fun onClickInteractive()
    fun onInteractiveShowFailed(error: String?)
    fun onInteractiveShowSuccess()
    fun onAdSelectShowSuccess(position: Int)
    fun onAdSelected(unitId: String?, platform: String?, adSourceId: String?, position: Int, pDpUrl: String, pOfferId: String, pIconUrl: String)
}
