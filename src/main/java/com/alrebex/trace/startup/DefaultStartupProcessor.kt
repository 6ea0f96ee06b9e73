package com.alrebex.trace.startup

import android.content.Context
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.file.TraceDirectories
import com.alrebex.trace.plugins.SenderSchedulerPlugin
import java.io.File

/**
 * Approves the reports an earlier run left unapproved and has the approved ones sent.
 */
class DefaultStartupProcessor : StartupProcessor {
    override fun processReports(context: Context, config: CoreConfiguration, directories: TraceDirectories) {
        directories.listUnapprovedFiles().forEach { it.renameTo(File(directories.approvedDir, it.name)) }
        if (directories.listApprovedFiles().isNotEmpty()) {
            SenderSchedulerPlugin().loadPlugins(config).forEach { it.create(context, config).scheduleReportSending(false) }
        }
    }
}
