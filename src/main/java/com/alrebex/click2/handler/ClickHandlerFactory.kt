/*
 * Maps an integer request type to the ClickHandler that processes it, giving every handler the
 * same unit id and listeners. Type 0 yields the fallback handler, which wraps a URL handler. Types
 * 2, 3 and 8 select the market, APK download and interactive handlers.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener

class ClickHandlerFactory(
    private val unitId: String,
    private val listener: ClickListener?,
    private val failureListener: ClickFailureListener?
) {
    // Unknown request types open the target URL directly
    fun createHandler(requestType: Int): ClickHandler {
        return when (requestType) {
            0 -> createDefaultHandler()

            2 -> MarketClickHandler(unitId, listener, failureListener)

            4 -> UrlJumpHandler(unitId, listener, failureListener)

            3 -> ApkDownloadHandler(unitId, listener, failureListener)

            8 -> InteractiveClickHandler(unitId, listener, failureListener)

            else -> UrlJumpHandler(unitId, listener, failureListener)
        }
    }

    fun createDefaultHandler(): ClickHandler = FallbackClickHandler(unitId, listener, failureListener)
}
