package com.alrebex.tools.eventagent

import android.content.Context

/**
 * Holds the context and app id that the SDK's event reports are made with.
 */
object EventTrackInvoke {
    var context: Context? = null
        private set
    var appId: String? = null
        private set

    fun init(context: Context, appId: String?) {
        this.context = context.applicationContext
        this.appId = appId
    }
}
