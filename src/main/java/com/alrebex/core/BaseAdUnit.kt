/*
 * Keeps each unit's status, type and task queue in companion maps shared by all instances, so
 * objects made for the same unit id see the same values. The constructor seeds status and type to
 * 0 for a new non-empty id and keeps existing values. scheduleLoad cancels pending tasks and
 * schedules resetStatus after the delay. stopQueue cancels the queue and releases it. An empty
 * unit id reads as 2 from getStatus and getType.
 */
package com.alrebex.core

import android.text.TextUtils
import com.alrebex.constants.AdConstants
import com.alrebex.rcommonlib.tools.rqueue.TaskQueue
import java.util.concurrent.ConcurrentHashMap

/**
 * <pre>
 *      className: BaseAdUnit
 *      summary: 有状态广告 </pre>
 */
abstract class BaseAdUnit(private val unitId: String) {

    companion object {
        private val statusMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
        private val typeMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
        private val queueMap: ConcurrentHashMap<String, TaskQueue> = ConcurrentHashMap()
    }

    init {
        if (!TextUtils.isEmpty(unitId)) {
            if (!statusMap.containsKey(unitId)) {
                statusMap[unitId] = 0
            }
        }
        if (!TextUtils.isEmpty(unitId)) {
            if (!typeMap.containsKey(unitId)) {
                typeMap[unitId] = 0
            }
        }
    }


    fun scheduleLoad(delay: Long) {
        if (!TextUtils.isEmpty(unitId)) {
            if (!queueMap.containsKey(unitId)) {
                queueMap[unitId] = TaskQueue.queue(unitId)
            }
        }
        val queue = queueMap[unitId]!!
        queue.cancelAll()
        // 延时结束后重置状态
        queue.getScheduler().schedule(delay) { _, _ -> resetStatus() }
    }

    @AdConstants.UnitState
    fun getType(): Int {
        // The `!!` relies on init having seeded a non-empty id in typeMap.
        return if (TextUtils.isEmpty(unitId)) 2 else typeMap[unitId]!!

    }

    fun setType(@AdConstants.UnitState type: Int) {
        typeMap[unitId] = type
    }

    fun stopQueue() {
        if (!TextUtils.isEmpty(unitId)) {
            if (!queueMap.containsKey(unitId)) {
                queueMap[unitId] = TaskQueue.queue(unitId)
            }
        }
        val queue = queueMap[unitId]
        if (queue != null) {
            queue.cancelAll()
            queue.release()
        }
    }

    fun setStatus(@AdConstants.UnitState status: Int) {
        statusMap[unitId] = status
    }

    @AdConstants.UnitState
    fun getStatus(): Int {
        // Like getType, a non-empty id always has an entry because init seeds it.
        return if (TextUtils.isEmpty(unitId)) 2 else statusMap[unitId]!!
    }

    open fun resetStatus() {
        setStatus(2)
    }
}
