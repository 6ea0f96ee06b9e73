package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.Setting
import com.alrebex.core.SettingParser

/**
 * Unit settings, kept in the settings table.
 */
object SettingRepository {

    fun saveSetting(setting: Setting) {
        AppDatabase.getInstance().getSettingDao().updateOrAddSetting(setting)
    }

    fun getSetting(unitId: String): Setting? = AppDatabase.getInstance().getSettingDao().getSettingByUnitId(unitId)

    private fun getDefault(key: String): Setting = AppDatabase.getInstance().getSettingDao().getSettingByDefault(key)
    fun getDefaultBanner() = getDefault(SettingParser.defBannerKey)
    fun getDefaultNative() = getDefault(SettingParser.defNativeKey)
    fun getDefaultInterstitial() = getDefault(SettingParser.defInterstitialKey)
    fun getDefaultSplash() = getDefault(SettingParser.defSplashKey)
    fun getDefaultIcon() = getDefault("def_native_icon")
    fun getDefaultFlowIcon() = getDefault("def_flowicon")
    fun getDefaultOwNative() = getDefault(SettingParser.defOwNativeKey)
    fun getDefaultOwIcon() = getDefault("def_ow_native_icon")
    fun getDefaultOwFlowIcon() = getDefault("def_ow_flowicon")
    fun getDefaultRewarded() = getDefault(SettingParser.defRewardedKey)
}
