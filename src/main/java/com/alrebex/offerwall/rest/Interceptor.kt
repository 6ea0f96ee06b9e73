package com.alrebex.offerwall.rest

/** One step of a check chain: it either stops the chain or calls proceed on the chain it gets. */
interface Interceptor {
    fun intercept(chain: Chain)
}
