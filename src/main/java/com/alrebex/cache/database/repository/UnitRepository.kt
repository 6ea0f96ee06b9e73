package com.alrebex.cache.database.repository

import java.util.concurrent.ConcurrentHashMap

/**
 * What the SDK knows of each unit: whether the init settings list it (status 1) and whether an
 * offer of it is cached (type 1), which the ad request reports as "cache".
 */
object UnitRepository {
    private val cached = ConcurrentHashMap<String, Int>()

    fun getStatus(unitId: String): Int = if (SettingRepository.getSetting(unitId) != null) 1 else 0

    fun getType(unitId: String): Int = cached[unitId] ?: 0

    fun clearCache(unitId: String) {
        cached.remove(unitId)
    }
}
