package com.alrebex.tools.trace

import android.app.Application
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * Crash trace: logs an uncaught exception with the common properties, then hands it on.
 */
object TraceAgent {
    private val properties = mutableMapOf<String, String>()
    private var installed = false

    fun init(app: Application) {
        if (installed) return
        installed = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            RXLogUtil.e("crash in ${app.packageName} $properties: $e")
            previous?.uncaughtException(thread, e)
        }
    }

    fun setCommonProperty(key: String, value: String) {
        properties[key] = value
    }
}
