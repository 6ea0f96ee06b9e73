/*
 * Holds a web view that loads either an HTML string or a stored URL into the view returned by
 * getWebView(). setUrl only records the address, and nothing loads until show(), so setUrl must be
 * called before show(). JavaScript is switched on only when enableJavaScript is called. It
 * supplies no client listener, intercepts no requests and frees nothing on release.
 */
package com.alrebex.adlibrary.web.webview.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.alrebex.adlibrary.web.listener.WebViewClientListener
import com.alrebex.adlibrary.web.webview.RBaseWebView

@SuppressLint("SetJavaScriptEnabled")
class RCommonWebView : RBaseWebView {

    /**
     * Written by setUrl and read only by show().
     */
    private var url: String = ""

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun loadHtml(pHtml: String) {
        // Null base and history URLs: the markup is loaded as UTF-8 text/html data, with no base
        // address against which its relative links could resolve.
        getWebView().loadDataWithBaseURL(null, pHtml, "text/html", "utf-8", null)
    }

    override fun setUrl(pUrl: String) {
        url = pUrl
    }

    override fun enableJavaScript() {
        getWebView().settings.javaScriptEnabled = true
    }

    /**
     * Loads whatever url holds at the moment of the call, so a later setUrl has no effect until
     * show() runs again.
     */
    override fun show() {
        getWebView().loadUrl(url)
    }

    override fun getLocalWebViewClientListener(): WebViewClientListener? = null

    override fun releaseResources() {

    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? = null

    override fun shouldInterceptRequest(
        view: WebView?,
        url: String?
    ): WebResourceResponse? = null
}
