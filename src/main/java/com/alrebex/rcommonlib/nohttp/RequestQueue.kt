package com.alrebex.rcommonlib.nohttp

import com.alrebex.rcommonlib.nohttp.rest.OnResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.nohttp.rest.StringRequest
import com.alrebex.rcommonlib.tools.ThreadUtils
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends each added request on the SDK's pool, as it is given (its url is not rewritten), and tells
 * the listener its course: start, the answer (2xx) or the failure, then the end.
 */
class RequestQueue {
    fun add(what: Int, request: StringRequest, listener: OnResponseListener<String>) {
        ThreadUtils.execute {
            listener.onStart(what)
            try {
                val conn = URL(request.url).openConnection() as HttpURLConnection
                conn.requestMethod = request.method.name
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                request.headers.forEach { (name, value) -> conn.setRequestProperty(name, value) }
                val code = conn.responseCode
                val body = (if (code < 400) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() }
                conn.disconnect()
                val response = Response(code, body, null)
                if (code in 200..299) listener.onSucceed(what, response) else listener.onFailed(what, response)
            } catch (e: Exception) {
                listener.onFailed(what, Response(0, null, e))
            }
            listener.onFinish(what)
        }
    }
}
