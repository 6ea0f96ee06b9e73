/*
 * Forwards click and jump unchanged to the handler that the factory returns for request type 4,
 * which is a UrlJumpHandler.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.ClickException
import com.alrebex.click2.ClickRequestException
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener

class FallbackClickHandler(unitId: String, listener: ClickListener?, failureListener: ClickFailureListener?) : ClickHandler {

    private val handler: ClickHandler

    /**
     * Type 4 is asked for explicitly. Asking for 0 would build another FallbackClickHandler inside
     * this constructor and recurse without end.
     */
    init {
        // Delegates to the plain URL handler
        handler = ClickHandlerFactory(unitId, listener, failureListener).createHandler(4)
    }

    @Throws(ClickRequestException::class)
    override fun click(clickInfo: ClickInfo, needJump: Boolean) {
        handler.click(clickInfo, needJump)
    }

    @Throws(ClickException::class)
    override fun jump(clickInfo: ClickInfo) {
        handler.jump(clickInfo)
    }
}
