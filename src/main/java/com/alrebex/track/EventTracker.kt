package com.alrebex.track

import android.content.Context
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * The SDK's event log: each event carries the common parameters given at init.
 */
class EventTracker private constructor() {
    private val commonParams = mutableMapOf<String, Any>()

    fun init(context: Context, commonParams: Map<String, Any>) {
        this.commonParams.putAll(commonParams)
    }

    fun trackEvent(name: String) {
        trackEvent(name, mutableMapOf())
    }

    fun trackEvent(name: String, params: Map<String, Any?>) {
        RXLogUtil.d("event $name ${commonParams + params}")
    }

    companion object {
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = instance
    }
}
