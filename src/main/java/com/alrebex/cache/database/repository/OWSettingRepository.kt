package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OWSetting

/**
 * The offer-wall setting, kept in its table under the unit id it was saved with.
 */
object OWSettingRepository {

    /** The stored setting, whichever unit it was saved under, or null when none is stored. */
    fun getSetting(): OWSetting? =
        AppDatabase.getInstance().getOWSettingDao().getOWSettingAll().firstOrNull()

    fun save(setting: OWSetting) {
        AppDatabase.getInstance().getOWSettingDao().updateOrAddSetting(setting)
    }
}
