package com.alrebex.offerwall.rest

/** Runs the next interceptor of a chain (or the chain's end). */
interface Chain {
    fun proceed()
}
