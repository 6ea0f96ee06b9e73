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

    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Runs task now when on the main thread, else posts it there. */
    fun runOnUiThread(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else main.post(task)
    }

    fun runOnUiThreadDelayed(task: () -> Unit, delayMillis: Long) {
        main.postDelayed(task, delayMillis)
    }

    fun runOnMain(task: () -> Unit) {
        main.post(task)
    }

    fun runInBackground(task: () -> Unit) {
        pool.execute(task)
    }
}
