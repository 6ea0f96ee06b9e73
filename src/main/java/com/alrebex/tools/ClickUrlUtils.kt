package com.alrebex.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * Opens click and jump urls with the apps of the device: store links, deep links and web pages.
 */
object ClickUrlUtils {

    /** The outcome of opening a url. */
    interface DownloadListener2 {
        fun onStart()
        fun onSucceed()
        fun onFailed(error: String)
    }

    @JvmStatic
    fun openUrl(context: Context, url: String?, listener: DownloadListener2?) {
        listener?.onStart()
        if (tryOpen(context, url)) listener?.onSucceed() else listener?.onFailed("no app opens $url")
    }

    /** Starts the app that views the url; false when the url is empty or no app takes it. */
    @JvmStatic
    fun tryOpen(context: Context, url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            RXLogUtil.e("open $url failed: $e")
            false
        }
    }

    /** Opens the url when an app of the device takes it, and tells whether one did. */
    @JvmStatic
    fun canOpenUrl(context: Context, url: String?): Boolean = tryOpen(context, url)

    /** A store link: market:// or the store's web page of an app. */
    @JvmStatic
    fun isAppUrl(url: String?): Boolean = url != null &&
        (url.startsWith("market://") || url.contains("play.google.com/store/apps"))

    /** A link into an app: any scheme but http and https. */
    @JvmStatic
    fun isDeepLink(url: String?): Boolean = !TextUtils.isEmpty(url) && url!!.contains("://") && !URLUtil.isNetworkUrl(url)

    /** True when an activity took the URL. */
    @JvmStatic
    fun open(context: Context, url: String): Boolean = tryOpen(context, url)

    @JvmStatic
    fun openWithListener(context: Context, url: String, listener: DownloadListener2) {
        openUrl(context, url, listener)
    }
}
