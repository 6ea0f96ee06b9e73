/*
 * Handles plain URL clicks. The click step does no work and reports success at once. The jump step
 * opens the shared result's target URL, which starts as the ad's click jump URL, through
 * ClickUrlUtils.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener
import com.alrebex.tools.ClickUrlUtils

class UrlJumpHandler(
    private val unitId: String,
    private val listener: ClickListener?,
    private val failureListener: ClickFailureListener?
) : AbstractClickHandler(unitId, listener, failureListener) {
    override fun performClick(
        clickInfo: ClickInfo,
        clickResult: ClickInfo.ClickResult,
        needJump: Boolean,
        doComplete: (Boolean) -> Unit
    ) {
        doComplete.invoke(true)
    }

    override fun performJump(
        clickInfo: ClickInfo,
        clickResult: ClickInfo.ClickResult,
        doComplete: (Boolean) -> Unit
    ) {
        ClickUrlUtils.openUrl(
            clickInfo.applicationContext,
            clickResult.targetUrl,
            UrlJumpCallback()
        )
        // Success is reported as soon as openUrl is called. The methods of UrlJumpCallback do
        // nothing, so whether the URL actually opened never reaches the listener.
        doComplete.invoke(true)
    }

    private class UrlJumpCallback : ClickUrlUtils.DownloadListener2 {
        override fun onSucceed() {
        }

        override fun onFailed(error: String) {
        }

        override fun onStart() {
        }

    }
}
