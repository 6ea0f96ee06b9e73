/*
 * Handles app-store clicks in two steps. The click step sends a GET to the ad's click jump URL
 * with the ad's user agent, and it counts a normal response or a redirect as success. The jump
 * step builds a market URL from the package name. It throws ClickException if that name is empty
 * or the URL cannot be opened.
 */
package com.alrebex.click2.handler

import android.text.TextUtils
import com.alrebex.ActivityTracker
import com.alrebex.click2.ClickException
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener
import com.alrebex.http.HttpClient
import com.alrebex.rcommonlib.nohttp.RequestMethod
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.nohttp.rest.StringRequest
import com.alrebex.tools.ClickUrlUtils
import java.net.HttpURLConnection

class MarketClickHandler(private val unitId: String, private val listener: ClickListener?, private val failureListener: ClickFailureListener?) : AbstractClickHandler(unitId, listener, failureListener) {

    override fun performClick(clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult, needJump: Boolean, doComplete: (Boolean) -> Unit) {

        val targetUrl = clickInfo.adInfo?.clickJumpUrl
        // An empty or null URL ends the click as failed without any network request.
        if (TextUtils.isEmpty(targetUrl)) {
            listener?.onClickJumpFailure(clickInfo, null)
            doComplete.invoke(false)
            return
        }

        val request = StringRequest(targetUrl!!, RequestMethod.GET)
        // The header is set only when a user agent is present, so an empty ua is never sent.
        if (!TextUtils.isEmpty(clickInfo.ua)) {
            request.setHeader("User-Agent", clickInfo.ua)
        }
        // Only the request's headers are passed to HttpClient. The outcome arrives in
        // HttpRedirectListener, which calls doComplete.
        HttpClient.execute(targetUrl, null, HttpRedirectListener(clickResult, doComplete), request.headers)
    }

    @Throws(ClickException::class)
    override fun performJump(clickInfo: ClickInfo, clickResult: ClickInfo.ClickResult, doComplete: (Boolean) -> Unit) {
        val context = ActivityTracker.getInstance().context
        val packageName = clickInfo.adInfo!!.packageName
        if (TextUtils.isEmpty(packageName)) {
            throw ClickException("Failed to click jump due to irregular package name")
        }

        val targetUrl = MARKET_PREFIX + packageName
        val canOpenUrl = ClickUrlUtils.canOpenUrl(context, targetUrl)
        if (!canOpenUrl) {
            throw ClickException("Jump GooglyPlay failed for unknown reasons")
        }
        // Both failures above surface as exceptions, never as a false completion.
        doComplete.invoke(true)
    }

    private class HttpRedirectListener(
        val clickResult: ClickInfo.ClickResult,
        val doComplete: (Boolean) -> Unit
    ) : RCustomResponseListener<String>() {
        override fun onRequestSucceed(what: Int, response: Response<String>?) {
            // A missing body is stored as an empty string, so htmlContent stays non-null.
            clickResult.htmlContent = response?.get() ?: ""
            doComplete.invoke(true)
        }

        override fun onRequestFailed(what: Int, response: Response<String>?) {
            doComplete.invoke(false)
        }

        // Redirect codes count as a successful click
        override fun onCodeError(what: Int, response: Response<String>?) {
            response?.apply {
                // For example, a 404 falls to else and completes false, and a null response takes
                // the elvis branch. No clickResult field changes on this path.
                when (responseCode()) {
                    307 -> {
                        doComplete.invoke(true)
                    }

                    HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_SEE_OTHER -> {
                        doComplete.invoke(true)
                    }

                    else -> {
                        doComplete.invoke(false)
                    }
                }
            } ?: doComplete.invoke(false)
        }
    }

    companion object {
        const val MARKET_PREFIX = "market://details?id="
    }
}
