package com.alrebex.trace.scheduler

import android.content.Context
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.plugins.Plugin
import org.acra.scheduler.SenderScheduler

/**
 * Makes what decides when stored reports are sent.
 */
interface SenderSchedulerFactory : Plugin {
    fun create(context: Context, config: CoreConfiguration): SenderScheduler
}
