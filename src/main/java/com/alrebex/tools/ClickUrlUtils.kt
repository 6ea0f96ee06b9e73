package com.alrebex.tools

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens an offer's URL (a web page, a market:// link or an app's deep link) with the system. */
object ClickUrlUtils {

    interface DownloadListener2 {
        fun onStart()
        fun onSucceed()
        fun onFailed(error: String)
    }

    /** True when an activity took the URL. */
    fun open(context: Context, url: String): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: Exception) {
        false
    }

    fun openUrl(context: Context, url: String, listener: DownloadListener2) {
        listener.onStart()
        if (open(context, url)) listener.onSucceed() else listener.onFailed("cannot open $url")
    }

    fun openWithListener(context: Context, url: String, listener: DownloadListener2) {
        openUrl(context, url, listener)
    }
}
