package com.alrebex.adlibrary.web.listener

/**
 * The page events of an ad's web view.
 */
interface WebViewClientListener {
    fun onPageStarted(url: String?)
    fun onPageFinished(url: String?)
    fun onReceivedError(url: String?, code: Int, description: String?)
}
