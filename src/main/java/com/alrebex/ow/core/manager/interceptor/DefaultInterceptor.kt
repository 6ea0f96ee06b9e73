package com.alrebex.ow.core.manager.interceptor

import com.alrebex.offerwall.rest.Chain
import com.alrebex.offerwall.rest.Interceptor

/** The chain's last link: lets the result stand. */
class DefaultInterceptor : Interceptor {
    override fun intercept(chain: Chain) {
        chain.proceed()
    }
}
