/*
 * Handles a click on an interactive ad: the click phase succeeds at once, and the jump phase shows
 * the interactive ad for the click's target URL. Events from the shown ad are forwarded to the
 * failure listener, and its page load results also settle the jump's completion. An ad chosen
 * inside the interactive ad is clicked through a new handler that the factory creates for the
 * chosen position.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener
import com.alrebex.core.interactivead.InteractiveAdHelper
import com.alrebex.core.interactivead.listener.InteractiveAdCallback
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * Handler for interactive ad click events.
 */
class InteractiveClickHandler(
    internal val unitId: String,
    private val adListener: ClickListener?,
    private val clickCallback: ClickFailureListener?,
) : AbstractClickHandler(unitId, adListener, clickCallback) {

    /**
     * There is nothing to prepare before the jump, so the click reports success immediately.
     */
    override fun performClick(
        clickInfo: ClickInfo,
        clickResult: ClickInfo.ClickResult,
        dc: Boolean,
        doComplete: (Boolean) -> Unit,
    ) {
        doComplete.invoke(true)
    }

    /**
     * Opens an interactive ad for the click's target URL.
     */
    override fun performJump(
        clickInfo: ClickInfo,
        clickResult: ClickInfo.ClickResult,
        doComplete: (Boolean) -> Unit,
    ) {
        // The callback outlives this call, so doComplete may be invoked from the page load
        // callbacks after performJump has returned.
        InteractiveAdHelper.show(clickInfo.applicationContext, unitId, clickResult.targetUrl, object : InteractiveAdCallback {
            override fun onWebViewStart() {}

            override fun onWebViewLoadedFailure(url: String?, code: Int, error: String?) {}

            override fun onWebViewLoadedSuccess(url: String?) {}

            override fun onH5PageLoadStart() {
                clickCallback?.onH5PageLoadStart()
            }

            override fun onH5PageLoadFailed(msg: String?) {
                // Completion is reported before the listener is told, so the failure listener sees
                // the event after the jump has already settled.
                doComplete.invoke(false)
                clickCallback?.onH5PageLoadFailed(msg)
            }

            override fun onH5PageLoadSuccess() {
                doComplete.invoke(true)
                clickCallback?.onH5PageLoadSuccess()
            }

            override fun onProgress(progress: Int) {
                clickCallback?.onProgress(progress)
            }

            override fun onJump2OutSideBrowser(
                url: String?,
                packageName: String?,
                clickId: String?,
                type: Int,
            ) {
                clickCallback?.onJump2OutSideBrowser(url, packageName, clickId, type)
            }

            override fun onRewarded() {
                clickCallback?.onRewarded()
            }

            override fun onPlayMaxTimes(gameId: String, adType: Int) {
                clickCallback?.onPlayMaxTimes(gameId, adType)
            }

            override fun onAdClosed() {
                clickCallback?.onAdClosed()
            }

            override fun onClickInteractive() {
                clickCallback?.onClickInteractive()
            }

            override fun onInteractiveShowFailed(error: String?) {
                clickCallback?.onInteractiveShowFailed(error)
            }

            override fun onInteractiveShowSuccess() {
                clickCallback?.onInteractiveShowSuccess()
            }

            override fun onAdSelectShowSuccess(position: Int) {
                clickCallback?.onAdSelectShowSuccess(position)
            }

            override fun onAdSelected(
                unitId: String?,
                platform: String?,
                adSourceId: String?,
                position: Int,
                pDpUrl: String,
                pOfferId: String,
                pIconUrl: String,
            ) {
                val msg = "onAdSelected: $unitId, $platform, $adSourceId, $position, $pDpUrl, $pOfferId, $pIconUrl"
                RXLogUtil.d(msg)
                // Null ids and platform become empty strings for loading, while the listener below
                // still receives the original nullable values.
                loadInteractiveAd(clickInfo, unitId ?: "", platform ?: "", adSourceId ?: "", position, pDpUrl, pOfferId, pIconUrl)
                clickCallback?.onAdSelected(unitId, platform, adSourceId, position, pDpUrl, pOfferId, pIconUrl)
            }
        })

        // Throws when the click carries no ad info, but only after show has already been called.
        val adInfo = clickInfo.adInfo!!
        // For offerType 1, completion waits for onH5PageLoadSuccess or onH5PageLoadFailed; any
        // other offer type completes right after the ad is requested.
        if (adInfo.offerType != 1) {
            doComplete.invoke(true)
        }
    }

    /**
     * Handles the ad selected in the interactive ad with a handler for its jump type.
     */
    private fun loadInteractiveAd(
        clickInfo: ClickInfo,
        selectedUnitId: String,
        platform: String,
        adSourceId: String,
        position: Int,
        pDpUrl: String,
        pOfferId: String,
        pIconUrl: String,
    ) {
        // The new handler gets this handler's unitId and no listeners, so its own events are not
        // passed to adListener or clickCallback.
        val loadedHandler = ClickHandlerFactory(unitId, null, null).createHandler(position)
        // The callback carries the chosen platform, position, ad source and offer id, plus this
        // handler.
        val callback = AdLoadCallback(clickInfo, platform, this@InteractiveClickHandler, position, adSourceId, pOfferId)
        loadedHandler.click(callback, true)
    }
}
