package com.alrebex.trace.plugins

import com.alrebex.trace.config.CoreConfiguration

/**
 * Enabled by default; implementations override enabled to opt out per configuration.
 */
interface Plugin {

    /**
     * Defines if the plugin or configuration should be loaded.
     *
     * @return true if the plugin should be loaded and false otherwise
     */
    fun enabled(config: CoreConfiguration): Boolean = true
}
