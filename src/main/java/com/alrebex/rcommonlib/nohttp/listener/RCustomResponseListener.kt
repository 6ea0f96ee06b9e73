package com.alrebex.rcommonlib.nohttp.listener

import com.alrebex.rcommonlib.nohttp.rest.Response

/**
 * The three outcomes of an SDK request: code 200, another HTTP code, or no answer at all.
 */
abstract class RCustomResponseListener<in T> {

    abstract fun onRequestSucceed(what: Int, response: Response<T>?)

    abstract fun onRequestFailed(what: Int, response: Response<T>?)

    abstract fun onCodeError(responseCode: Int, response: Response<T>?)
}
