package com.alrebex.trace.plugins

import com.alrebex.trace.config.CoreConfiguration

/**
 * Gives the plugins of one kind that a configuration enables.
 */
internal interface PluginLoader<T> {
    fun loadPlugins(config: CoreConfiguration): List<T>
}
