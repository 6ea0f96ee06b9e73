package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OWSetting

/**
 * The offer-wall setting, kept in its table under the unit id it was saved with.
 */
object OWSettingRepository {

    /** The setting stored for unitId, or (no unit given) whichever is stored; null when none is. */
    fun getSetting(unitId: String? = null): OWSetting? = if (unitId != null)
        AppDatabase.getInstance().getOWSettingDao().getOWSettingByUnitId(unitId)
    else AppDatabase.getInstance().getOWSettingDao().getOWSettingAll().firstOrNull()

    fun save(setting: OWSetting) {
        AppDatabase.getInstance().getOWSettingDao().updateOrAddSetting(setting)
    }
}
