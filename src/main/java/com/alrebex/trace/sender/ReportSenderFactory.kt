package com.alrebex.trace.sender

import android.content.Context
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.plugins.Plugin
import org.acra.sender.ReportSender

/**
 * Makes a sender of crash reports. Named in the configuration by class, with a no-argument
 * constructor.
 */
interface ReportSenderFactory : Plugin {
    fun create(context: Context, config: CoreConfiguration): ReportSender
}
