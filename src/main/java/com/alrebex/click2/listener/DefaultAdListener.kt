/*
 * Implements the ClickFailureListener callbacks shown here with empty bodies, so a subclass
 * overrides only the events it cares about and the rest are ignored.
 */
package com.alrebex.click2.listener

/**
 * <pre>
 *      className: DefaultAdListener
 * </pre>
 */
open class DefaultAdListener : ClickFailureListener {
    override fun onProgress(percent: Int) {}

    override fun onRewarded() {}

    override fun onAdClosed() {}


    override fun onAdSelectShowSuccess(code: Int) {

    }

    override fun onJump2OutSideBrowser(unitId: String?, pOfferId: String?, requestId: String?, code: Int) {

    }

    override fun onInteractiveShowSuccess() {

    }

    override fun onInteractiveShowFailed(error: String?) {

    }

    override fun onPlayMaxTimes(gameId: String, playTimes: Int) {

    }

    override fun onClickInteractive() {

    }

    override fun onH5PageLoadStart() {

    }

    override fun onH5PageLoadSuccess() {

    }

    override fun onH5PageLoadFailed(error: String?) {


    }

    /**
     * Title, description and image URL may be null here, but the deep link URL, offer id and icon
     * URL are non-null Strings, so callers must supply values for those three.
     */
    override fun onAdSelected(pTitle: String?, pDescription: String?, pImageUrl: String?, pCode: Int, pDpUrl: String, pOfferId: String, pIconUrl: String) {

    }


}
