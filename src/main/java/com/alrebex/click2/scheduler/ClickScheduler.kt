/*
 * Routes an ad click or jump to a handler chosen by the ad's clickJumpType, and falls back to a
 * default handler when the chosen one fails. dispatchClick and dispatchJump differ only in the
 * flag they pass to doDispatch. The listener's onStart fires first, then ClickHandlerFactory
 * builds the handler. A ClickException from the typed handler is retried as a jump by the default
 * handler, and a ClickJumpException is retried as a click. Exceptions from the default handler are
 * not caught and reach the caller, as the @Throws annotations declare.
 */
package com.alrebex.click2.scheduler

import com.alrebex.click2.ClickException
import com.alrebex.click2.ClickJumpException
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.handler.ClickHandlerFactory
import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * <pre>
 *      className: ClickScheduler
 *      summary: 广告点击调度器   </pre>
 */
internal class ClickScheduler(private val unitId: String) {

    /**
     * 点击执行
     */
    @Throws(ClickJumpException::class, ClickException::class)
    fun dispatchClick(clickInfo: ClickInfo, listener: ClickListener?,  failureListener: ClickFailureListener?) {
        doDispatch(true, clickInfo, listener, failureListener)
    }

    /**
     * 跳转执行
     */
    @Throws(ClickJumpException::class, ClickException::class)
    fun dispatchJump(clickInfo: ClickInfo, listener: ClickListener?, failureListener: ClickFailureListener?) {
        doDispatch(false, clickInfo, listener, failureListener)
    }

    /**
     * 点击行为执行者
     */
    @Throws(ClickJumpException::class, ClickException::class)
    private fun doDispatch(isClick: Boolean = true, clickInfo: ClickInfo, listener: ClickListener?, failureListener: ClickFailureListener?) {
        // onStart is reported before adInfo is read, so it fires even when the `!!` on the next
        // lines throws.
        listener?.onStart(clickInfo)

        val factory = ClickHandlerFactory(unitId, listener,  failureListener)
        // adInfo must be set; a null value throws NullPointerException, which neither catch below
        // handles.
        val adInfo = clickInfo.adInfo!!
        // 跳转方式
        val clickJumpType: Int = adInfo.clickJumpType
        //创建对应方式的Handler
        val handler = factory.createHandler(clickJumpType)
        try {
            if (isClick) handler.click(clickInfo, true) else handler.jump(clickInfo)
        } catch (ce: ClickException) {
            RXLogUtil.e("RXClick scheduler handler error $ce, use default handler to process jump.")
            // The fallback crosses over: a failed typed action ends as a default jump, not a
            // repeated click.
            factory.createDefaultHandler().jump(clickInfo)
        } catch (ce: ClickJumpException) {
            RXLogUtil.e("RXClick scheduler handler error $ce, use default handler to process click.")
            // A ClickJumpException from either click or jump ends as a default click with the same
            // true argument.
            factory.createDefaultHandler().click(clickInfo, true)//原跳转类型执行失败，由打底handler处理该次执行
        }
    }
}
