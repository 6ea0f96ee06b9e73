package com.alrebex.tools

import android.content.Context
import android.webkit.WebSettings
import com.alrebex.Const
import com.alrebex.rcommonlib.tools.TaskExecutor
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * Work after a successful init: takes the device's WebView user agent for the click requests
 * (Const.WebConfig.userAgent keeps its default when none can be read).
 */
class PostInitTask {
    fun execute(context: Context) {
        TaskExecutor.execute {
            try {
                Const.WebConfig.userAgent = WebSettings.getDefaultUserAgent(context)
            } catch (e: Throwable) {
                RXLogUtil.d("user agent not read: ${e.message}")
            }
        }
    }
}
