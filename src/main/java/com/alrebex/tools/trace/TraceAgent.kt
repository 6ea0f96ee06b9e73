package com.alrebex.tools.trace

import android.app.Application
import com.alrebex.trace.RXTrace
import com.alrebex.trace.config.CoreConfiguration

/**
 * Crash trace: starts the crash reporter (RXTrace), whose reports carry the common properties.
 */
object TraceAgent {
    private val properties = mutableMapOf<String, String>()
    private var installed = false

    fun init(app: Application) {
        if (installed) return
        installed = true
        RXTrace.init(app, CoreConfiguration(customData = properties))
    }

    fun setCommonProperty(key: String, value: String) {
        properties[key] = value
    }
}
