/*
 * Produces the report sender factories for a configuration by instantiating each configured class
 * name reflectively and appending the enabled built-in factories, then removing duplicates.
 */
package com.alrebex.trace.plugins

import com.alrebex.trace.RXTrace
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.sender.ReportSenderFactory

/**
 * Default plugin used to load all [ReportSenderFactory] from a [CoreConfiguration]
 */
internal class ReportSenderPlugin :
    PluginLoader<ReportSenderFactory> {

    // Built-in report senders; currently none
    private val internalReportSender = ArrayList<ReportSenderFactory>()

    override fun loadPlugins(config: CoreConfiguration): List<ReportSenderFactory> {
        // Each name must resolve to a class that implements ReportSenderFactory and has a public
        // no-argument constructor. Otherwise Class.forName, newInstance or the cast throws and the
        // whole load fails. A fresh instance is made per name, so a class named twice yields two
        // objects, and distinct merges them only if their equals says they match.
        return (config.reportSenderFactoryClassNames().asIterable().map { Class.forName(it).newInstance() as ReportSenderFactory } + filterEnabled { it.enabled(config) }).distinct()
    }

    /**
     * Keeps the built-in report senders accepted by [predicate], logging each decision when dev logging is on.
     */
    private fun filterEnabled(predicate: (ReportSenderFactory) -> Boolean): List<ReportSenderFactory> {
        val factories = ArrayList<ReportSenderFactory>()
        for (factory in internalReportSender) {
            if (predicate(factory)) {
                if (RXTrace.DEV_LOGGING) {
                    RXTrace.log.debug(
                            RXTrace.LOG_TAG,
                            "Loaded reportSender ${factory.javaClass.simpleName} of type ${factory.javaClass.name}"
                    )
                }
                factories.add(factory)
                continue
            }
            if (RXTrace.DEV_LOGGING) {
                RXTrace.log.debug(
                        RXTrace.LOG_TAG,
                        "Ignoring disabled reportSender ${factory.javaClass.simpleName} of type ${factory.javaClass.name}"
                )
            }
        }
        return factories
    }

}
