package com.alrebex.ow.mvp.model.impl.interceptor.discovery

import com.alrebex.offerwall.rest.Chain
import com.alrebex.offerwall.rest.Interceptor
import com.alrebex.ow.mvp.model.entity.DiscoveryItem

/** The Discover filter chain: the first interceptor fills out, the others take items out of it. */
class InterceptorChain(
    val out: MutableList<DiscoveryItem>,
    private val interceptors: List<Interceptor>,
    private val index: Int = 0
) : com.alrebex.offerwall.rest.InterceptorChain(interceptors, index) {

    override fun nextChain(): Chain = InterceptorChain(out, interceptors, index + 1)
}
