package com.alrebex.core.interactivead

import android.content.Context
import com.alrebex.core.interactivead.listener.InteractiveAdCallback
import com.alrebex.tools.ClickUrlUtils

/**
 * Plain stand-in for the SDK's interactive-ad module (its H5 game pages), which is not in this
 * repository: the ad's url is opened with the device's apps, and the callback hears that the page
 * was shown or could not be.
 */
object InteractiveAdHelper {

    @JvmStatic
    fun show(context: Context, unitId: String, url: String, callback: InteractiveAdCallback) {
        open(context, url, callback)
    }

    @JvmStatic
    fun handleClick(context: Context, userAgent: String?, url: String?, callback: InteractiveAdCallback) {
        open(context, url, callback)
    }

    private fun open(context: Context, url: String?, callback: InteractiveAdCallback) {
        callback.onWebViewStart()
        callback.onH5PageLoadStart()
        if (ClickUrlUtils.tryOpen(context, url)) {
            callback.onInteractiveShowSuccess()
            callback.onH5PageLoadSuccess()
        } else {
            callback.onInteractiveShowFailed("no app opens $url")
            callback.onH5PageLoadFailed("no app opens $url")
        }
    }
}
