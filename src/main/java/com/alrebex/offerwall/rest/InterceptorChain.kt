/*
 * Runs interceptors one at a time: each receives a chain whose index is one higher, and proceed
 * past the last one runs onComplete.
 */
package com.alrebex.offerwall.rest

open class InterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int = 0,
    private val onComplete: (() -> Unit)? = null
) : Chain {

    override fun proceed() {
        // All interceptors have run
        if (index >= interceptors.size) {
            onComplete?.let {
                it()
            }
            return
        }
        val nextChain = nextChain()
        // An interceptor that never calls proceed on its chain stops the sequence, so onComplete
        // never runs.
        interceptors[index].intercept(nextChain)
    }

    open fun nextChain(): Chain {
        return InterceptorChain(interceptors, index + 1, onComplete)
    }
}
