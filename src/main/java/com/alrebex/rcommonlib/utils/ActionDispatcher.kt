package com.alrebex.rcommonlib.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs an action at once when sync is true, otherwise posts it to the main thread (where the
 * listeners of the app may touch views).
 */
object ActionDispatcher {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun dispatch(sync: Boolean, action: () -> Unit) {
        if (sync) action() else mainHandler.post(action)
    }
}
