package com.alrebex.trace

import android.app.Application
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.file.CrashReportFile
import com.alrebex.trace.file.TraceDirectories
import com.alrebex.trace.log.AndroidLogger
import com.alrebex.trace.log.errorWithThrowable
import com.alrebex.trace.plugins.CollectorPlugin
import com.alrebex.trace.plugins.SenderSchedulerPlugin
import com.alrebex.trace.plugins.StartupProcessorPlugin
import org.acra.data.CrashReportData
import java.io.File

/**
 * The SDK's crash reporter. init runs the startup processors on the reports left by an earlier
 * run, then catches uncaught exceptions: each becomes a report of what the collectors gather,
 * stored as an approved file, and the sender schedulers hand the stored reports to the senders.
 * The previous handler then gets the exception, as it would have without the reporter.
 */
object RXTrace {
    const val LOG_TAG = "RXTrace"

    @JvmField
    var DEV_LOGGING = false

    @JvmField
    var log = AndroidLogger()

    @Volatile
    private var configuration: CoreConfiguration? = null

    /** When the first init ran: the app's start date in every report. */
    var started = 0L
        private set

    /** A later init replaces the configuration; the handler is installed once. */
    @Synchronized
    fun init(app: Application, config: CoreConfiguration) {
        val directories = TraceDirectories(app)
        StartupProcessorPlugin().loadPlugins(config).forEach { it.processReports(app, config, directories) }
        if (configuration == null) {
            started = System.currentTimeMillis()
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                try {
                    report(app, configuration!!, directories, e)
                } catch (t: Throwable) {
                    errorWithThrowable(t) { "could not report ${e.javaClass.name}" }
                }
                previous?.uncaughtException(thread, e)
            }
        }
        configuration = config
    }

    /** Collects a report of throwable, stores it and has it sent. */
    fun report(app: Application, config: CoreConfiguration, directories: TraceDirectories, throwable: Throwable) {
        val data = CrashReportData()
        CollectorPlugin().loadPlugins(config).forEach { collector ->
            try {
                collector.collect(app, config, throwable, data)
            } catch (e: Exception) {
                errorWithThrowable(e) { "collector ${collector.javaClass.simpleName} failed" }
            }
        }
        val file = File(directories.approvedDir, "${System.currentTimeMillis()}-${data.get("REPORT_ID")}.json")
        CrashReportFile().saveCrashReport(data, file)
        SenderSchedulerPlugin().loadPlugins(config).forEach { it.create(app, config).scheduleReportSending(false) }
    }
}
