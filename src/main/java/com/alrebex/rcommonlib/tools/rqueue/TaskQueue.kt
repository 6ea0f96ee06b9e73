package com.alrebex.rcommonlib.tools.rqueue

import android.os.Bundle
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A named queue of delayed tasks run one after another on its own thread. cancelAll drops the
 * pending tasks; release also ends the thread.
 */
class TaskQueue private constructor(val name: String) {

    private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "rx-queue-$name").apply { isDaemon = true } }
    private val pending = mutableListOf<ScheduledFuture<*>>()

    inner class Scheduler {
        fun schedule(delay: Long = 0L, task: (TaskQueue?, Bundle?) -> Unit) {
            synchronized(pending) {
                pending.removeAll { it.isDone }
                if (executor.isShutdown) return
                pending.add(executor.schedule({ task(this@TaskQueue, null) }, delay, TimeUnit.MILLISECONDS))
            }
        }
    }

    inner class Task {
        fun runDelayed(delay: Long, task: (TaskQueue?, Bundle?) -> Unit) = getScheduler().schedule(delay, task)
    }

    fun getScheduler(): Scheduler = Scheduler()

    fun newTask(): Task = Task()

    fun cancelAll() {
        synchronized(pending) {
            pending.forEach { it.cancel(false) }
            pending.clear()
        }
    }

    fun release() {
        cancelAll()
        executor.shutdown()
    }

    companion object {
        fun queue(name: String): TaskQueue = TaskQueue(name)
    }
}
