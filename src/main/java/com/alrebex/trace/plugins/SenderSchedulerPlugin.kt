/*
 * Gathers sender scheduler factories from the configuration and appends the built-in
 * DefaultSenderScheduler factory when its enabled check passes for that configuration, removing
 * duplicates at the end.
 */
package com.alrebex.trace.plugins

import com.alrebex.trace.RXTrace
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.scheduler.DefaultSenderScheduler
import com.alrebex.trace.scheduler.SenderSchedulerFactory

/**
 * Default plugin used to load all [SenderSchedulerFactory] from a [CoreConfiguration]
 */
internal class SenderSchedulerPlugin : PluginLoader<SenderSchedulerFactory> {

    /**
     * Created once per plugin instance on first load and then reused, so every later configuration
     * is offered the same factory object.
     */
    private val internalSenderScheduler: List<SenderSchedulerFactory> by lazy {
        val senderSchedulers: ArrayList<SenderSchedulerFactory> = arrayListOf()

        senderSchedulers.add(DefaultSenderScheduler.Factory())

        return@lazy senderSchedulers
    }

    override fun loadPlugins(config: CoreConfiguration): List<SenderSchedulerFactory> {
        // Configured factories keep their order in front, and distinct compares by equals, so a
        // configured factory equal to the built-in one suppresses the built-in copy. With no
        // configured factories, the result is the default factory alone, or an empty list if that
        // factory reports itself disabled.
        return (config.senderSchedulerFactories() + filterEnabled { it.enabled(config) }).distinct()
    }

    /**
     * Keeps the built-in sender schedulers accepted by [predicate], logging each decision when dev logging is on.
     */
    private fun filterEnabled(predicate: (SenderSchedulerFactory) -> Boolean): List<SenderSchedulerFactory> {
        val factories = ArrayList<SenderSchedulerFactory>()
        for (factory in internalSenderScheduler) {
            if (predicate(factory)) {
                if (RXTrace.DEV_LOGGING) {
                    RXTrace.log.debug(
                            RXTrace.LOG_TAG,
                            "Loaded senderScheduler ${factory.javaClass.simpleName} of type ${factory.javaClass.name}"
                    )
                }
                factories.add(factory)
                continue
            }
            if (RXTrace.DEV_LOGGING) {
                RXTrace.log.debug(
                        RXTrace.LOG_TAG,
                        "Ignoring disabled senderScheduler ${factory.javaClass.simpleName} of type ${factory.javaClass.name}"
                )
            }
        }
        return factories
    }

}
