package com.alrebex.rcommonlib.tools

import java.util.concurrent.Executors

/**
 * One background thread for the SDK's own work, so tasks run in the order given.
 */
object TaskExecutor {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "rx-task").apply { isDaemon = true } }

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}
