package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.Setting

/**
 * Unit settings, kept in the settings table.
 */
object SettingRepository {

    fun saveSetting(setting: Setting) {
        AppDatabase.getInstance().getSettingDao().updateOrAddSetting(setting)
    }
}
