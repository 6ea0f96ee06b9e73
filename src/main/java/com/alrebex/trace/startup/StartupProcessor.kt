package com.alrebex.trace.startup

import android.content.Context
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.file.TraceDirectories
import com.alrebex.trace.plugins.Plugin

/**
 * Looks at the reports an earlier run left behind, when the reporter starts.
 */
interface StartupProcessor : Plugin {
    fun processReports(context: Context, config: CoreConfiguration, directories: TraceDirectories)
}
