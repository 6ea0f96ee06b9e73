/*
 * Builds the collector list for a configuration by joining the collectors the configuration
 * supplies with the built-in ones whose enabled check passes, then dropping duplicates. The nine
 * built-in instances are created once per plugin object, on first use, and every later load reuses
 * them. Only the filtering runs again each time, with optional debug logging of each collector
 * that is kept or skipped.
 */
package com.alrebex.trace.plugins

import com.alrebex.trace.RXTrace
import com.alrebex.trace.collector.Collector
import com.alrebex.trace.collector.EighthCollector
import com.alrebex.trace.collector.FifthCollector
import com.alrebex.trace.collector.FirstCollector
import com.alrebex.trace.collector.FourthCollector
import com.alrebex.trace.collector.NinthCollector
import com.alrebex.trace.collector.SecondCollector
import com.alrebex.trace.collector.SeventhCollector
import com.alrebex.trace.collector.SixthCollector
import com.alrebex.trace.collector.ThirdCollector
import com.alrebex.trace.config.CoreConfiguration

/**
 * Default plugin used to load all [Collector] from a [CoreConfiguration]
 */
internal class CollectorPlugin : PluginLoader<Collector> {

    /**
     * Lazy, so the nine collectors are constructed only when loadPlugins first runs; the order
     * they are added here is the order the enabled ones keep among the built-ins in the result.
     */
    private val internalCollector: List<Collector> by lazy {
        val collectors: ArrayList<Collector> = arrayListOf()

        collectors.add(FirstCollector())

        collectors.add(SecondCollector())

        collectors.add(ThirdCollector())

        collectors.add(FourthCollector())

        collectors.add(FifthCollector())

        collectors.add(SixthCollector())

        collectors.add(SeventhCollector())

        collectors.add(EighthCollector())

        collectors.add(NinthCollector())

        return@lazy collectors
    }

    /**
     * The enabled check applies only to the built-in collectors; those from config.collectors()
     * are added as given.
     */
    override fun loadPlugins(config: CoreConfiguration): List<Collector> {
        // Config collectors come first, and distinct keeps the first of any equal pair, so a
        // built-in collector equal to a configured one is dropped and the configured position
        // wins.
        return (config.collectors() + filterEnabled { it.enabled(config) }).distinct()
    }

    /**
     * Keeps the built-in collectors accepted by [predicate], logging each decision when dev logging is on.
     */
    private fun filterEnabled(predicate: (Collector) -> Boolean): List<Collector> {
        val collectors = ArrayList<Collector>()
        for (collector in internalCollector) {
            if (predicate(collector)) {
                if (RXTrace.DEV_LOGGING) {
                    RXTrace.log.debug(
                            RXTrace.LOG_TAG,
                            "Loaded collector ${collector.javaClass.simpleName} of type ${collector.javaClass.name}"
                    )
                }
                collectors.add(collector)
                continue
            }
            if (RXTrace.DEV_LOGGING) {
                RXTrace.log.debug(
                        RXTrace.LOG_TAG,
                        "Ignoring disabled collector ${collector.javaClass.simpleName} of type ${collector.javaClass.name}"
                )
            }
        }
        return collectors
    }

}
