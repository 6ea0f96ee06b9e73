package com.alrebex.utils

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL

/**
 * Follows a click URL's HTTP redirects (at most 10) to where it lands. callback(1, url) gives the
 * first address that is not http(s), such as a market:// link, or the page that answered 200;
 * callback(2, clickUrl) when it could not be followed. Blocks: call it off the main thread.
 */
object UrlResolver {
    fun resolve(context: Context, clickUrl: String, callback: (Int, String) -> Unit) {
        var url = clickUrl
        try {
            repeat(10) {
                if (!url.startsWith("http")) return callback(1, url)
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.instanceFollowRedirects = false
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                val code = conn.responseCode
                val location = conn.getHeaderField("Location")
                conn.disconnect()
                when {
                    code in 300..399 && location != null ->
                        url = if (location.contains("://")) location else URL(URL(url), location).toString()
                    code == HttpURLConnection.HTTP_OK -> return callback(1, url)
                    else -> return callback(2, clickUrl)
                }
            }
        } catch (e: Exception) {
        }
        callback(2, clickUrl)
    }
}
