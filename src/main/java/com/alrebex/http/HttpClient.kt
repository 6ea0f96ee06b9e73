package com.alrebex.http

import com.alrebex.open.R
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.rcommonlib.utils.RXLogUtil
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The SDK's HTTP requests (GET for request/execute, a form POST for post). request and post run on
 * the SDK's pool; execute runs on the caller's thread, so what its listener throws reaches the
 * caller (a click handler's jump failure reaches the click scheduler). The host of the SDK's own
 * URLs (its servers' *.example hosts) is replaced by the string setting roulax_server, which points
 * at the machine that serves the SDK's endpoints; the path and the parameters stay. Other URLs,
 * as an offer's click url, are requested where they point. execute also sends the headers given.
 */
object HttpClient {
    private var environment: IHttpEnvironment? = null
    private var requestCount = 0

    fun init(env: IHttpEnvironment) {
        environment = env
    }

    fun resolve(url: String): String {
        val server = environment!!.getApplicationContext().getString(R.string.roulax_server).trimEnd('/')
        val u = URL(url)
        return if (u.host.endsWith(".example")) server + u.file else url
    }

    fun request(url: String, params: Map<String, Any?>, listener: RCustomResponseListener<String>) {
        send(url, params, false, listener)
    }

    fun execute(url: String, params: Map<String, Any?>?, listener: RCustomResponseListener<String>, headers: Map<String, String> = emptyMap()) {
        send(url, params ?: emptyMap(), false, listener, true, headers)
    }

    fun post(url: String, params: Map<String, Any?>, listener: RCustomResponseListener<String>) {
        send(url, params, true, listener)
    }

    private fun send(url: String, params: Map<String, Any?>, post: Boolean, listener: RCustomResponseListener<String>, here: Boolean = false, headers: Map<String, String> = emptyMap()) {
        val what = ++requestCount
        val task = {
            val response: Response<String> = try {
                val query = params.entries.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
                }
                val target = resolve(url).let { if (post || query.isEmpty()) it else "$it?$query" }
                RXLogUtil.d("request $target")
                val conn = URL(target).openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                headers.forEach { (name, value) -> conn.setRequestProperty(name, value) }
                if (post) {
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    conn.outputStream.use { it.write(query.toByteArray()) }
                }
                val code = conn.responseCode
                // A redirect that HttpURLConnection did not follow (a market:// or app link) has no
                // body to read: reading it would throw. Its code reaches the listener's onCodeError.
                val body = (if (code < 300) conn.inputStream else conn.errorStream)
                    ?.bufferedReader()?.use { it.readText() }
                conn.disconnect()
                Response(code, body, null)
            } catch (e: Exception) {
                Response(0, null, e)
            }
            when {
                response.exception != null -> listener.onRequestFailed(what, response)
                response.responseCode() == HttpURLConnection.HTTP_OK -> listener.onRequestSucceed(what, response)
                else -> listener.onCodeError(response.responseCode(), response)
            }
        }
        if (here) task() else ThreadUtils.execute(task)
    }
}
