/*
 * Base for handlers that split a click into a click step and a jump step, which subclasses supply
 * as performClick and performJump, each ending through a completion callback. Both steps share one
 * lazily created ClickResult, so data gathered while clicking is visible when jumping. Each
 * callback maps its success flag to the matching listener method.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.ClickException
import com.alrebex.click2.ClickRequestException
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener

abstract class AbstractClickHandler(private val unitId: String, private val listener: ClickListener?, private val failureListener: ClickFailureListener?) : ClickHandler {

    private var clickResult: ClickInfo.ClickResult? = null

    @Throws(ClickRequestException::class)
    override fun click(clickInfo: ClickInfo, needJump: Boolean) {
        // The stored result is reused, so a second click on the same handler sees what the first
        // left in it; adInfo must be non-null or the !! throws.
        val result = clickResult ?: ClickInfo.ClickResult(clickInfo.adInfo!!.clickJumpUrl).also { clickResult = it }
        listener?.onStart(clickInfo)
        performClick(clickInfo, result, needJump) { success ->
            if (success) {
                listener?.onClickJumpSuccess(clickInfo, result)
            } else {
                listener?.onClickJumpFailure(clickInfo, result)
            }
            // The jump runs only after the subclass completes the click, whether that click
            // succeeded or failed.
            if (needJump && shouldJump()) {
                jump(clickInfo)
            }
        }
    }

    /**
     * Subclasses override this to stop the jump that follows a click.
     */
    open fun shouldJump(): Boolean {
        return true
    }

    @Throws(ClickException::class)
    override fun jump(clickInfo: ClickInfo) {
        val result = clickResult ?: ClickInfo.ClickResult(clickInfo.adInfo!!.clickJumpUrl).also { clickResult = it }

        performJump(clickInfo, result) { success ->
            if (success) {
                listener?.onJump2TargetSuccess(clickInfo, result)
            } else {
                listener?.onJump2TargetFailure(clickInfo, result)
            }
        }
    }


    @Throws(ClickRequestException::class)
    abstract fun performClick(clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult, needJump: Boolean, doComplete: (Boolean) -> Unit)

    @Throws(ClickException::class)
    abstract fun performJump(clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult, doComplete: (Boolean) -> Unit)
}
