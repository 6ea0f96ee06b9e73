package com.alrebex.http

import android.content.Context

/**
 * What the network module needs from the SDK.
 */
interface IHttpEnvironment {
    fun getApplicationContext(): Context

    fun isDebug(): Boolean
}
