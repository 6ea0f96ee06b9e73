package com.alrebex.click2.listener

/**
 * Events of an interactive ad opened by a click.
 */
interface ClickFailureListener {
    fun onProgress(percent: Int)
    fun onRewarded()
    fun onAdClosed()
    fun onAdSelectShowSuccess(code: Int)
    fun onJump2OutSideBrowser(unitId: String?, pOfferId: String?, requestId: String?, code: Int)
    fun onInteractiveShowSuccess()
    fun onInteractiveShowFailed(error: String?)
    fun onPlayMaxTimes(gameId: String, playTimes: Int)
    fun onClickInteractive()
    fun onH5PageLoadStart()
    fun onH5PageLoadSuccess()
    fun onH5PageLoadFailed(error: String?)
    fun onAdSelected(pTitle: String?, pDescription: String?, pImageUrl: String?, pCode: Int, pDpUrl: String, pOfferId: String, pIconUrl: String)
}
