package com.alrebex.rcommonlib.nohttp

/** The SDK's request queue, one for the process. */
object NoHttp {
    private val queue = RequestQueue()

    @JvmStatic
    fun getRequestQueueInstance(): RequestQueue = queue
}
