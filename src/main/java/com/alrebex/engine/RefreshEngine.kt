/*
 * Drives automatic reloading and auto-show timing for one ad unit on top of AdRequestUnit. loadAd
 * sets status 3, arms a 5-second timeout on the engine's own queue and calls requestFromServer.
 * onLoadSuccess or onLoadFailure then set status 1 or 2, and failures retry after 1, 2 and 3
 * seconds. Click, show and retry tasks go through a second TaskQueue keyed r_ plus the unit id.
 * That queue is kept in the companion map, so every engine of the unit uses the same one and
 * cancelQueue clears their tasks together. Every scheduling path that reads arEnable needs
 * getSetting to be non-null.
 */
package com.alrebex.engine

import android.os.Bundle
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.repository.OfferRecordRepository
import com.alrebex.cache.database.repository.UnitCounterRepository
import com.alrebex.core.AdRequestUnit
import com.alrebex.rcommonlib.tools.rqueue.TaskQueue
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.EventAgent
import java.util.concurrent.ConcurrentHashMap

abstract class RefreshEngine<T : OfferBase>(curOffer: T) :
    AdRequestUnit(curOffer.unitId, 0.0) {

    companion object {
        /**
         * Shared by all engines; entries are created lazily in getEngineQueue and removed only by
         * release.
         */
        val tempMap: MutableMap<String, TaskQueue> = ConcurrentHashMap()


        private fun onQueueEvent(
            engine: RefreshEngine<*>,
            queue: TaskQueue?,
            bundle: Bundle?
        ) {
            // Status 1 and 2 are set by onLoadSuccess and onLoadFailure. Any other value means
            // neither ran, and reporting the failure here also starts the retry schedule.
            if (engine.getStatus() != 1 &&
                engine.getStatus() != 2
            ) {
                // 若引擎超时5s（已设置）内没有反应，说明出了问题
                engine.onLoadFailure(RXError.AD_LOAD_TIMEOUT)
            }
        }

        private fun onReloadRequest(
            engine: RefreshEngine<*>,
            queue: TaskQueue?,
            bundle: Bundle?
        ) {
            RXLogUtil.d("now to reload")
            // Retries go back through loadAd, which leaves retryCount alone, so the retry_times it
            // reports counts up across attempts.
            engine.loadAd()
        }
        private fun handleQueueEvent(
            engine: RefreshEngine<*>,
            queue: TaskQueue?,
            bundle: Bundle?
        ) {
            engine.loadAd()
        }

        private fun onReloadDelayed(
            engine: RefreshEngine<*>,
            queue: TaskQueue?,
            bundle: Bundle?
        ) {
            engine.loadAd()
        }
    }

    // 广告ID相关常量
    private val unitId8: String = curOffer.unitId

    // 引擎类型相关变量
    private val engineType: String by lazy {
        // Maps the unit's ad type code to the name used in event keys, e.g. 94 gives
        // rx_rv_auto_load; any unlisted code gives unknown.
        when (getAdType()) {
            3 -> "splash"
            94 -> "rv"
            287 -> "inter"
            2 -> "banner"
            4 -> "native_icon"
            5 -> "flow_icon"
            42 -> "native"
            else -> "unknown"
        }
    }

    private var offer: T = curOffer

    /**
     * Holds only the load timeout; it is a different queue from the shared one stored under r_
     * plus the unit id.
     */
    private var queue = TaskQueue.queue(unitId8)
    private var requestId: String = ""
    private var retryCount = 0
    private var autoShowPending = false
    private var showCallback: ((T) -> Unit)? = null

    private fun getEngineKey(): String = "r_$unitId8"

    // Engines of the same unit share one queue, created on first use
    private fun getEngineQueue(): TaskQueue {
        val engineKey = getEngineKey()
        if (!tempMap.containsKey(engineKey)) {
            val created: TaskQueue = TaskQueue.queue(engineKey)
            tempMap[engineKey] = created
        }
        return tempMap[engineKey]!!
    }

    private fun scheduleTimeout() {
        queue.newTask().runDelayed(5 * 1000L) { taskQueue, bundle ->
            onQueueEvent(this@RefreshEngine, taskQueue, bundle)
        }
    }

    /**
     * Auto behaviour is off for arEnable values below 4. At 4 or above, the same value is the show
     * delay in seconds, e.g. 6 gives 6000 ms in scheduleShow.
     */
    private fun isAutoShowDisabled(): Boolean = getSetting()!!.arEnable < 4

    fun cancelQueue() {
        getEngineQueue().cancelAll()
    }

    override fun loadAd() {
        super.loadAd()
        // Clears any timeout left from a previous load before arming a new one, so only one
        // timeout is live per engine.
        queue.cancelAll()
        scheduleTimeout()
        // A new request id is made for each attempt, so success, failure and show events tie to
        // the latest request.
        requestId = createRequestId()
        super.setStatus(3)

        requestFromServer()
        RXLogUtil.d("$engineType refresh engine load")
        EventAgent.report(
            String.format("rx_%s_auto_load", engineType),
            unitId8, offer.templateId, offer.offerId, requestId,
            UnitCounterRepository.getCount(unitId8),
            mutableMapOf<String, Any>("retry_times" to retryCount)
        )
    }

    fun handleClick() {
        if (isAutoShowDisabled()) {
            RXLogUtil.d("click start disable")
            return
        }
        cancelQueue()
        // Replaces whatever the shared queue held with a reload one second after the click.
        getEngineQueue().newTask().runDelayed(1000L) { taskQueue, bundle ->
            handleQueueEvent(this@RefreshEngine, taskQueue, bundle)
        }
    }

    fun getOffer(): T = offer

    fun getRequestId(): String = requestId

    fun getShowCallback(): ((T) -> Unit)? = showCallback

    fun isAutoShowPending(): Boolean = autoShowPending

    fun onLoadSuccess() {
        // Cancelling the timeout here stops onQueueEvent from reporting a late failure. Resetting
        // retryCount to 0 makes the next failure start again at a one-second delay.
        queue.cancelAll()
        setStatus(1)
        retryCount = 0
        autoShowPending = true

        EventAgent.report(
            String.format("rx_%s_auto_load_success", engineType),
            unitId8, offer.templateId, offer.offerId, requestId,
            UnitCounterRepository.getCount(unitId8)
        )
    }

    /**
     * Cancels this engine's timeout and removes the shared queue for the unit, so the next
     * getEngineQueue call creates a new one.
     */
    open fun release() {
        queue.cancelAll()
        val key = getEngineKey()
        if (tempMap.containsKey(key)) {
            tempMap[key]!!.release()
            tempMap.remove(key)
        }
    }

    fun scheduleShow() {
        if (isAutoShowDisabled()) {
            RXLogUtil.d("show start disable")
            return
        }
        cancelQueue()
        // The reload runs arEnable seconds after the show and replaces any task pending on the
        // shared queue.
        getEngineQueue().newTask().runDelayed(
            getSetting()!!.arEnable * 1000L
        ) { taskQueue, bundle ->
            onReloadDelayed(this@RefreshEngine, taskQueue, bundle)
        }
    }

    fun notifyAutoShow(offer: OfferBase) {
        if (isAutoShowDisabled()) {
            RXLogUtil.d("notify auto show disable")
            return
        }
        RXLogUtil.d("on auto show")
        // Clears the pending flag set by onLoadSuccess. The record call stores the offer passed
        // in, while the event uses this engine's own offer fields.
        autoShowPending = false
        scheduleShow()
        OfferRecordRepository.record(offer)
        EventAgent.report(
            String.format("rx_%s_auto_show", engineType),
            unitId8, this@RefreshEngine.offer.templateId, this@RefreshEngine.offer.offerId, requestId,
            UnitCounterRepository.getCount(unitId8)
        )
    }

    fun onLoadFailure(error: RXError) {
        queue.cancelAll()
        setStatus(2)
        RXLogUtil.d("on refresh engine request fail $error")
        RXLogUtil.d("retry times is $retryCount")

        // Retries after 1, 2 and 3 seconds for counts 0, 1 and 2. On the fourth failure no reload
        // is scheduled and only the failure event is sent. The count is raised after scheduling,
        // so each delay uses the old value.
        if (retryCount < 3) {
            RXLogUtil.d("delay ${retryCount + 1}s to reload")
            getEngineQueue().newTask().runDelayed(
                ((retryCount + 1) * 1000).toLong()
            ) { taskQueue, bundle ->
                onReloadRequest(this@RefreshEngine, taskQueue, bundle)
            }
            retryCount++
        } else {
            RXLogUtil.d("greater than max retry times, cancel")
        }
        EventAgent.reportWithMessage(
            String.format("rx_%s_auto_load_fail", engineType),
            unitId8, offer.templateId, offer.offerId, requestId,
            UnitCounterRepository.getCount(unitId8), error.msg
        )
    }

    override fun notifyError(what: String, error: RXError) {
        // Errors from the request base class take the same path as a timeout, including the retry
        // schedule.
        onLoadFailure(error)
    }

    fun setAutoShowPending(pending: Boolean) {
        this.autoShowPending = pending
    }

    fun setOffer(offer: T) {
        this.offer = offer
    }

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun setShowCallback(callback: ((T) -> Unit)?) {
        this.showCallback = callback
    }
}
