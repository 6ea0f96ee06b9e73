package com.alrebex.rcommonlib.nohttp.rest

/**
 * The course of one request: started, answered (onSucceed) or failed, then finished.
 */
interface OnResponseListener<T> {
    fun onStart(what: Int)
    fun onSucceed(what: Int, response: Response<T>?)
    fun onFailed(what: Int, response: Response<T>?)
    fun onFinish(what: Int)
}
