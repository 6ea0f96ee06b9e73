/*
 * Describes what a click needs, namely the context, ad data, user agent and extra content. It also
 * carries a mutable ClickResult that handlers fill in, starting from a target URL.
 */
package com.alrebex.click2.bean

import android.content.Context
import com.alrebex.bean.AdInfo
import java.net.HttpURLConnection

interface ClickInfo {
    val applicationContext: Context
    val adInfo: AdInfo?
    val otherContent : String
    val ua: String

    class ClickResult(
        @JvmField var targetUrl: String,
        @JvmField var lastHttpCode: Int = HttpURLConnection.HTTP_OK,
        @JvmField var htmlContent: String = "",
        @JvmField var jump302TimesTimeout: Boolean = false
    ) {
        @JvmField var errorMessage: String? = null
    }
}
