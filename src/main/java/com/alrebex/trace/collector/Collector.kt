package com.alrebex.trace.collector

import android.content.Context
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.plugins.Plugin
import org.acra.data.CrashReportData

/**
 * Puts its part of a crash report into the report's data.
 */
interface Collector : Plugin {
    fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData)
}
