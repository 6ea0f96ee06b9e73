/*
 * Entry point for click handling of one ad unit, where each call hands the click info to a
 * ClickScheduler built for the same unit id. click dispatches a click request and clickAndJump
 * dispatches a jump. Both first require ad info.
 */
package com.alrebex.click2

import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener
import com.alrebex.click2.scheduler.ClickScheduler
import com.alrebex.rcommonlib.utils.RXLogUtil

class ClickController(private val unitId: String) {
    private val scheduler = ClickScheduler(unitId)

    @Throws(ClickRequestException::class, ClickException::class)
    fun click(clickInfo: ClickInfo, listener: ClickListener?, failureListener: ClickFailureListener? = null) {
        // Returning here means neither listener is called, so the caller gets no callback at all.
        if (clickInfo.adInfo == null) {
            RXLogUtil.e("RXClick ad info is null.This will invalidate click handling")
            return
        }
        scheduler.dispatchClick(clickInfo, listener, failureListener)
    }

    @Throws(ClickRequestException::class, ClickException::class)
    fun clickAndJump(clickInfo: ClickInfo, listener: ClickListener?, failureListener: ClickFailureListener? = null) {
        if (clickInfo.adInfo == null) {
            RXLogUtil.e("RXClick ad info is null.This will invalidate click handling")
            return
        }
        scheduler.dispatchJump(clickInfo, listener, failureListener)
    }
}
