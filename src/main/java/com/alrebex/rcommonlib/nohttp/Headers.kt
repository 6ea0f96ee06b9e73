package com.alrebex.rcommonlib.nohttp

/**
 * The headers of an answer; the SDK reads its status code.
 */
class Headers(private val responseCode: Int) {
    fun getResponseCode(): Int = responseCode
}
