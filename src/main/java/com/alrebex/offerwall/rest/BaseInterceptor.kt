/*
 * Base interceptor holding an optional callback, leaving intercept and the shouldIntercept check
 * to subclasses.
 */
package com.alrebex.offerwall.rest

abstract class BaseInterceptor : Interceptor {

    var handler: (() -> Unit)? = null

    open fun setHandlerChecked(handler: () -> Unit) {
        this.handler = handler
    }

    abstract override fun intercept(chain: Chain)

    abstract fun shouldIntercept(): Boolean
}
