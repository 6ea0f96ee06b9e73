/*
 * Selects the startup processors to run for a configuration from a fixed built-in list holding one
 * DefaultStartupProcessor, keeping those whose enabled check passes.
 */
package com.alrebex.trace.plugins

import com.alrebex.trace.RXTrace
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.startup.DefaultStartupProcessor
import com.alrebex.trace.startup.StartupProcessor

/**
 * Default plugin used to load all [StartupProcessor] from a [CoreConfiguration]
 */
internal class StartupProcessorPlugin : PluginLoader<StartupProcessor> {

    private val internalStartupProcessor: List<StartupProcessor> by lazy {
        val startupProcessors: ArrayList<StartupProcessor> = arrayListOf()

        startupProcessors.add(DefaultStartupProcessor())

        return@lazy startupProcessors
    }

    /**
     * Nothing is taken from the configuration and no deduplication is done. The result is the
     * built-in list filtered in order, so it holds either that one processor or nothing. The
     * lambda's last expression, true or false, is the keep decision, and a debug line is logged
     * first when dev logging is on.
     */
    override fun loadPlugins(config: CoreConfiguration): List<StartupProcessor> {
        return internalStartupProcessor.filter {
            if (it.enabled(config)) {
                if (RXTrace.DEV_LOGGING) {
                    RXTrace.log.debug(
                            RXTrace.LOG_TAG,
                            "Loaded StartupProcessor ${it.javaClass.simpleName} of type ${it.javaClass.name}"
                    )
                }
                true
            } else {
                if (RXTrace.DEV_LOGGING) {
                    RXTrace.log.debug(
                            RXTrace.LOG_TAG,
                            "Ignoring disabled StartupProcessor ${it.javaClass.simpleName} of type ${it.javaClass.name}"
                    )
                }
                false
            }
        }
    }

}
