package com.alrebex.trace.config

import com.alrebex.trace.collector.Collector
import com.alrebex.trace.scheduler.SenderSchedulerFactory

/**
 * What the crash reporter does beside its own plugins: further collectors, the report senders
 * (factory classes by name, made with their no-argument constructor), further sender schedulers,
 * and custom data put in every report.
 */
class CoreConfiguration(
    private val collectors: List<Collector> = emptyList(),
    private val reportSenderFactoryClassNames: List<String> = emptyList(),
    private val senderSchedulerFactories: List<SenderSchedulerFactory> = emptyList(),
    val customData: Map<String, String> = emptyMap()
) {
    fun collectors(): List<Collector> = collectors

    fun reportSenderFactoryClassNames(): List<String> = reportSenderFactoryClassNames

    fun senderSchedulerFactories(): List<SenderSchedulerFactory> = senderSchedulerFactories
}
