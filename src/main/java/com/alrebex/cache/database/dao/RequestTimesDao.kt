/*
 * Keeps a per-unit request counter that resets each day. Reads return the stored count only while
 * the current time has not passed the row's end-of-day timestamp. updateRequestTimes either
 * increments the count or restarts it at 1, then writes it back through innerUpdateRequestTimes,
 * which chooses between update and insert.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.RequestTimes
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import java.util.Calendar

class RequestTimesDao(db: Database2) : BaseDao(db) {

    fun getByUnitId(@Parameter(columnName = "unit_id") unitId: String): RequestTimes? {
        val args = { arrayOf<Any?>(unitId) }
        val list = select(RequestTimes::class.java, args, null, null, 1)
        return if (list.isEmpty()) null else list[0] as RequestTimes
    }

    fun getRequestTimes(unitId: String): Int {
        val times = getByUnitId(unitId)
        // A missing row, or a timestamp from an earlier day that has already passed, counts as 0.
        return if (times != null && System.currentTimeMillis() <= times.timeStamp) times.reqTimes else 0
    }

    fun innerUpdateRequestTimes(@Parameter(columnName = "unit_id") unitId: String, reqTimes: Int, hasData: Boolean) {
        val times = RequestTimes(unitId, endOfDayMillis(), reqTimes)
        val args = { arrayOf<Any?>(unitId) }
        if (hasData) {
            update(times, args, null)
        } else {
            insert(times)
        }
    }

    fun updateRequestTimes(unitId: String): Int {
        val times = getByUnitId(unitId)
        // Example: a stored count of 3 with tonight's timestamp gives 4. After midnight that
        // timestamp has passed, so the count restarts at 1, but the existing row is still updated
        // rather than inserted.
        val reqTimes = if (times != null && System.currentTimeMillis() <= times.timeStamp) {
            times.reqTimes + 1
        } else {
            1
        }
        innerUpdateRequestTimes(unitId, reqTimes, times != null)
        return reqTimes
    }

    // Counter expiry: 23:59:59 of the current day.
    private fun endOfDayMillis(): Long {
        // Milliseconds are not reset, so the stamp keeps the current millisecond.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        return calendar.timeInMillis
    }
}
