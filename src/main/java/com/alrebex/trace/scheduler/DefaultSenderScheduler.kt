package com.alrebex.trace.scheduler

import android.content.Context
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.file.CrashReportFile
import com.alrebex.trace.file.TraceDirectories
import com.alrebex.trace.log.warnWithThrowable
import com.alrebex.trace.plugins.ReportSenderPlugin
import org.acra.scheduler.SenderScheduler

/**
 * Sends every approved report, oldest first, through each configured sender on a thread of its
 * own, and deletes a report once all senders took it.
 */
class DefaultSenderScheduler(private val context: Context, private val config: CoreConfiguration) : SenderScheduler {

    override fun scheduleReportSending(onlySendSilentReports: Boolean) {
        Thread({ sendApproved() }, "rxtrace-sender").start()
    }

    private fun sendApproved() {
        val senders = ReportSenderPlugin().loadPlugins(config).map { it.create(context, config) }
        if (senders.isEmpty()) return
        for (file in TraceDirectories(context).listApprovedFiles()) {
            try {
                val data = CrashReportFile().loadCrashReport(file)
                senders.forEach { it.send(context, data) }
                file.delete()
            } catch (e: Exception) {
                warnWithThrowable(e) { "report ${file.name} not sent" }
            }
        }
    }

    class Factory : SenderSchedulerFactory {
        override fun create(context: Context, config: CoreConfiguration): SenderScheduler = DefaultSenderScheduler(context, config)
    }
}
