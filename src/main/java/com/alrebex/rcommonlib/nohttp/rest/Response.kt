package com.alrebex.rcommonlib.nohttp.rest

import com.alrebex.rcommonlib.nohttp.Headers

/**
 * One HTTP answer: its code, its body (null when none came), and the exception when the request
 * itself failed.
 */
class Response<out T>(private val code: Int, private val result: T?, val exception: Exception?) {

    fun get(): T? = result

    fun responseCode(): Int = code

    fun getHeaders(): Headers = Headers(code)

    override fun toString(): String = "Response(code=$code, result=$result, exception=$exception)"
}
