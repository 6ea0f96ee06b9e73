package com.alrebex.rcommonlib.tools

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * A pool for loads that may run side by side.
 */
object ThreadUtils {
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "rx-pool").apply { isDaemon = true } }

    fun execute(task: () -> Unit) {
        pool.execute(task)
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun execute(task: Runnable) {
        pool.execute(task)
    }

    fun runInBackground(task: () -> Unit) = execute(task)

    /** Runs the task at once on the main thread, otherwise posts it there. */
    fun runOnUiThread(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else mainHandler.post(task)
    }

    fun executeOnMain(task: () -> Unit) = runOnUiThread(task)

    fun runOnUiThreadDelayed(task: () -> Unit, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    fun runOnMain(task: () -> Unit) {
        mainHandler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }
}
