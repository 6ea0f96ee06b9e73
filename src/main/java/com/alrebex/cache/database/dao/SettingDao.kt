/*
 * Stores per-unit settings rows, upserting by unit id. It also reports whether the settings cache
 * is still fresh, using a timestamp kept in shared preferences rather than in the database.
 */
package com.alrebex.cache.database.dao

import com.alrebex.ActivityTracker
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.utils.PreferencesUtils

class SettingDao(db: Database2) : BaseDao(db) {

    fun updateOrAddSetting(setting: Setting, @Parameter(columnName = "unit_id") unitId: String = setting.unitId) {
        // Inserts when no row exists for the unit, otherwise overwrites it.
        if (getSettingByUnitId(unitId) == null) {
            insert(setting)
        } else {
            update(setting, { arrayOf<Any?>(unitId) }, null)
        }
    }

    fun getSettingAll(): List<Setting> {
        return select(Setting::class.java, null, null, null, null)
    }

    fun getSettingByDefault(defaultAdType: String): Setting {
        // The ad type is used as the unit id for the lookup. When no row matches, an unsaved
        // Setting carrying that id is returned, so the result is never null.
        return loadOrCreateSetting(defaultAdType)
    }

    fun getSettingByUnitId(@Parameter(columnName = "unit_id") unitId: String): Setting? {
        val list = select(Setting::class.java, { arrayOf<Any?>(unitId) }, null, null, 1)
        return if (list.isNotEmpty()) list[0] as Setting else null
    }

    // Settings cache stays valid for 6 hours after it was stored.
    fun isCacheValid(): Boolean {
        // A missing preference reads as 0, so the elapsed time is huge and the cache counts as
        // invalid.
        val cacheTime = PreferencesUtils.get(ActivityTracker.getInstance().getContext(), "rx_setting", "cache_time", 0L)
        val currentTime = System.currentTimeMillis()
        return (currentTime - cacheTime) < 21600000L
    }

    private fun loadOrCreateSetting(@Parameter(columnName = "unit_id") unitId: String): Setting {
        // No limit is given, and only the first matching row is used.
        val list = select(Setting::class.java, { arrayOf<Any?>(unitId) }, null, null, null)
        return if (list.isNotEmpty()) {
            list[0] as Setting
        } else {
            Setting().apply { this.unitId = unitId }
        }
    }
}
