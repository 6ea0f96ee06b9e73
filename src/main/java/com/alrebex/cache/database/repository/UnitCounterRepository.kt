package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase

/**
 * How many requests a unit has sent today without an answer, kept in the request-times table.
 */
object UnitCounterRepository {
    private val dao get() = AppDatabase.getInstance().getRequestTimesDao()

    fun getCount(unitId: String): Int = dao.getRequestTimes(unitId)

    fun incrementCount(unitId: String): Int = dao.updateRequestTimes(unitId)

    fun resetCount(unitId: String) {
        dao.innerUpdateRequestTimes(unitId, 0, dao.getByUnitId(unitId) != null)
    }
}
