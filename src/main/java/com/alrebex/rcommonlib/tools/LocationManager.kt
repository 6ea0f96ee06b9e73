package com.alrebex.rcommonlib.tools

import android.content.Context

/**
 * Country and language of the device, read once at init for the request parameters.
 */
object LocationManager {
    var country: String = ""
        private set
    var language: String = ""
        private set

    fun init(context: Context) {
        val locale = context.resources.configuration.locales[0]
        country = locale.country
        language = locale.language
    }
}
