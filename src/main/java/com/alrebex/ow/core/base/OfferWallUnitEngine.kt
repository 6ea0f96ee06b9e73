/*
 * Drives repeated loading of one offer wall unit, with a timeout and delayed retries, and tracks
 * progress through the status values it sets. loadOffer marks the unit as loading with status 3,
 * arms a five second timeout on the unit's own queue, and requests offers directly. Errors and
 * timeouts go through handleError. handleError sets status 2 and schedules a retry on a queue that
 * tempMap shares among all engines with the same unit id.
 */
package com.alrebex.ow.core.base

import android.os.Bundle
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferOWBase
import com.alrebex.rcommonlib.tools.rqueue.TaskQueue
import java.util.concurrent.ConcurrentHashMap

abstract class OfferWallUnitEngine<T: OfferOWBase>(
    curOffer: T,
    var callback: ((T) -> Unit)? = null
) : OfferWallUnitBase(curOffer.unitId) {

    var offer: T = curOffer
    private var retryCount: Int = 0
    private val engineUnitId: String = curOffer.unitId
    private var taskQueue = TaskQueue.queue(engineUnitId)
    var requestId: String = ""

    /**
     * Computed once, on first read, from getAdType.
     */
    private val offerTypeLabel: String by lazy {
        when (getAdType()) {
            14 -> "ow_native_icon"
            15 -> "ow_flowicon"
            16 -> "ow_native"
            else -> "unknown"
        }
    }

    companion object {
        /**
         * Shared by all engines. Keys are r_ plus the unit id, so engines for one unit use the
         * same refresh and retry queue.
         */
        val tempMap: MutableMap<String, TaskQueue> = ConcurrentHashMap()
    }

    private fun buildEngineKey(): String = "r_$engineUnitId"

    private fun getOrCreateQueue(): TaskQueue {
        val key = buildEngineKey()
        if (!tempMap.containsKey(key)) {
            tempMap[key] = TaskQueue.queue(key)
        }
        return tempMap[key]!!
    }

    /**
     * Removing the shared entry means the next getOrCreateQueue call builds a new queue for that
     * key.
     */
    open fun releaseEngine() {
        taskQueue.cancelAll()
        val key = buildEngineKey()
        if (tempMap.containsKey(key)) {
            tempMap[key]!!.release()
            tempMap.remove(key)
        }
    }

    private fun scheduleTimeout() {
        taskQueue.getScheduler().schedule(5000L) { queue, bundle -> onTimeout(queue, bundle) }
    }

    fun cancelQueue() {
        getOrCreateQueue().cancelAll()
    }

    fun scheduleRequest() {
        cancelQueue()
        getOrCreateQueue().getScheduler().schedule { queue, bundle -> onRefresh(queue, bundle) }
    }

    /**
     * This is the only place retryCount returns to zero, so the three retries are counted across
     * loads until it is called.
     */
    fun resetState() {
        taskQueue.cancelAll()
        setStatus(1)
        retryCount = 0
    }

    fun handleError(error: RXError) {
        // Cancelling the unit queue drops the pending timeout. The retry goes on the shared queue,
        // so this cancel cannot remove it.
        taskQueue.cancelAll()
        setStatus(2)
        // retry up to three times, waiting one more second each time
        if (retryCount < 3) {
            // Delays are 1000, 2000 and 3000 ms for retryCount 0, 1 and 2; once it reaches 3, no
            // retry is scheduled.
            getOrCreateQueue().getScheduler().schedule((retryCount + 1) * 1000L) { queue, bundle -> onRetry(queue, bundle) }
            retryCount++
        }
    }

    override fun onError(what: String, error: RXError) {
        handleError(error)
    }

    private fun onTimeout(queue: TaskQueue?, bundle: Bundle?) {
        // still loading when the timeout fires
        if (getStatus() != 1 && getStatus() != 2) {
            handleError(RXError.AD_LOAD_TIMEOUT)
        }
    }

    private fun onRefresh(queue: TaskQueue?, bundle: Bundle?) {
        loadOffer()
    }

    private fun onRetry(queue: TaskQueue?, bundle: Bundle?) {
        loadOffer()
    }

    /**
     * Nothing in this class calls this, since the loadOffer below requests offers without loading
     * the setting first.
     */
    override fun onSettingReady() {
    }

    override fun loadOffer() {
        // Cancelling first drops any timeout left from an earlier load before a new five second
        // one is armed.
        taskQueue.cancelAll()
        scheduleTimeout()
        requestId = createRequestId()
        setStatus(3)
        requestFromServer()
    }
}
