package com.alrebex.ow.core.manager.interceptor

import com.alrebex.offerwall.rest.Chain
import com.alrebex.offerwall.rest.Interceptor

/** The pending-task chain: its interceptors add to out the packages whose install is awaited. */
class InterceptorChain(
    val out: MutableList<String>,
    private val interceptors: List<Interceptor>,
    private val index: Int = 0
) : com.alrebex.offerwall.rest.InterceptorChain(interceptors, index) {

    override fun nextChain(): Chain = InterceptorChain(out, interceptors, index + 1)
}
