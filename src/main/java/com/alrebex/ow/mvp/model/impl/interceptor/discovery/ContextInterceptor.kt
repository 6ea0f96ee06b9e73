package com.alrebex.ow.mvp.model.impl.interceptor.discovery

import android.content.Context
import com.alrebex.offerwall.rest.Chain
import com.alrebex.offerwall.rest.Interceptor

/** Takes out an offer for the host app itself. */
class ContextInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Chain) {
        (chain as InterceptorChain).out.removeAll { it.packageName == context.packageName }
        chain.proceed()
    }
}
