package com.alrebex.adlibrary.web.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.alrebex.adlibrary.web.listener.WebViewClientListener

/**
 * An ad's web view: a WebView filling this layout, whose page events go to the subclass's
 * listener and whose requests the subclass may answer itself.
 */
abstract class RBaseWebView : FrameLayout {
    private val webView: WebView = WebView(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                getLocalWebViewClientListener()?.onPageStarted(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                getLocalWebViewClientListener()?.onPageFinished(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                getLocalWebViewClientListener()?.onReceivedError(request?.url?.toString(), error?.errorCode ?: 0,
                    error?.description?.toString())
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
                this@RBaseWebView.shouldInterceptRequest(view, request)

            @Deprecated("Deprecated in Java")
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? =
                this@RBaseWebView.shouldInterceptRequest(view, url)
        }
    }

    fun getWebView(): WebView = webView

    abstract fun loadHtml(pHtml: String)
    abstract fun setUrl(pUrl: String)
    abstract fun enableJavaScript()
    abstract fun show()
    abstract fun getLocalWebViewClientListener(): WebViewClientListener?
    abstract fun releaseResources()
    abstract fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?
    abstract fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse?
}
