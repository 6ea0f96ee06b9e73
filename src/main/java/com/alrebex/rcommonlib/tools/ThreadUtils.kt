package com.alrebex.rcommonlib.tools

import java.util.concurrent.Executors

/**
 * A pool for loads that may run side by side.
 */
object ThreadUtils {
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "rx-pool").apply { isDaemon = true } }

    fun execute(task: () -> Unit) {
        pool.execute(task)
    }
}
