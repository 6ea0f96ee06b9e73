/*
 * Terms step of the chain: it intercepts while model.isTermsAccepted(context) is false, running
 * its handler in place of chain.proceed().
 */
package com.alrebex.ow.mvp.presenter.impl.interceptor

import android.content.Context
import com.alrebex.ow.mvp.model.ProtocolModel
import com.alrebex.offerwall.rest.BaseInterceptor
import com.alrebex.offerwall.rest.Chain

internal class TermsInterceptor(
    private val context: Context,
    private val model: ProtocolModel
) : BaseInterceptor() {

    override fun shouldIntercept(): Boolean {
        return !model.isTermsAccepted(context)
    }

    /**
     * Exactly one branch runs; the chain only moves on through proceed.
     */
    override fun intercept(chain: Chain) {
        if (shouldIntercept()) {
            handler?.invoke()
        } else {
            chain.proceed()
        }
    }
}
