/*
 * Reads a settings JSON object and saves, through SettingRepository, one Setting per unit plus one
 * default Setting per ad type, then stores the save time in preferences. parseSettings pulls the
 * "unit" object and ten default-setting objects. parseUnits saves each unit entry, and
 * saveDefaultSetting maps each numeric ad type to a fixed default id. applyCommonSettings fills
 * close button, cache time, scaling, shake and interactive fields when the JSON is present.
 * applyFlowSettings adds floating-icon fields only for types 5 and 15. A null root still saves all
 * ten defaults, holding only their ids plus, for 5 and 15, the flow fallbacks.
 */
package com.alrebex.core

import com.alrebex.ActivityTracker
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.rcommonlib.utils.PrefsUtils
import com.alrebex.rcommonlib.utils.runIf
import org.json.JSONObject

/**
 * <pre>
 *      className: SettingParser
 * </pre>
 */
class SettingParser {

    fun parseSettings(root: JSONObject?) {
        val units = root?.optJSONObject(unitKey)
        val bannerSetting = root?.optJSONObject(defBannerKey)
        val splashSetting = root?.optJSONObject(defSplashKey)
        val nativeSetting = root?.optJSONObject(defNativeKey)
        val interstitialSetting = root?.optJSONObject(defInterstitialKey)
        val rewardedSetting = root?.optJSONObject(defRewardedKey)

        val iconSetting = root?.optJSONObject(defIconKey)
        val flowIconSetting = root?.optJSONObject(defFlowIconKey)


        val owNativeSetting = root?.optJSONObject(defOwNativeKey)


        val owIconSetting = root?.optJSONObject(defOwIconKey)
        val owFlowIconSetting = root?.optJSONObject(defOwFlowIconKey)

        parseUnits(units)
        saveDefaultSetting(2, bannerSetting)
        saveDefaultSetting(3, splashSetting)
        saveDefaultSetting(42, nativeSetting)
        saveDefaultSetting(287, interstitialSetting)
        saveDefaultSetting(94, rewardedSetting)
        saveDefaultSetting(4, iconSetting)
        saveDefaultSetting(5, flowIconSetting)

        saveDefaultSetting(16, owNativeSetting)

        saveDefaultSetting(14, owIconSetting)
        saveDefaultSetting(15, owFlowIconSetting)


        // Runs even when root is null, so the timestamp is refreshed whether or not anything was
        // parsed.
        saveCacheTime()

    }

    //解析各广告单元配置
    private fun parseUnits(root: JSONObject?) {
        if (root != null) {
            val keys = root.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val unitSetting: JSONObject? = root.optJSONObject(key)
                // A missing uid gives optInt 0 and id "0"; an entry that is not an object gives
                // null and the string "null".
                val unitId = unitSetting?.optInt(uidKey).toString()
                val setting = Setting().apply {
                    this.unitId = unitId
                }

                applyCommonSettings(setting, unitSetting)
                //手机悬浮球配置
                if (unitSetting != null && unitSetting.has(halfHiddenKey)) {
                    applyFlowSettings(5, unitSetting, setting)
                }
                //保存
                SettingRepository.saveSetting(setting)
            }
        }
    }

    private fun saveDefaultSetting(adType: Int, info: JSONObject?) {
        val setting = Setting().apply {
            when (adType) {
                2 -> this.unitId = defBannerKey
                3 -> this.unitId = defSplashKey
                42 -> this.unitId = defNativeKey
                287 -> this.unitId = defInterstitialKey
                94 -> this.unitId = defRewardedKey
                // Types 4, 5, 14 and 15 are stored under these literal ids, which differ from the
                // JSON keys they were read from (e.g. "def_ic" is saved as "def_native_icon").
                4 -> this.unitId = "def_native_icon"
                5 -> this.unitId = "def_flowicon"

                16 -> this.unitId = defOwNativeKey

                14 -> this.unitId = "def_ow_native_icon"
                15 -> this.unitId = "def_ow_flowicon"
            }
        }
        applyCommonSettings(setting, info)
        applyFlowSettings(adType, info, setting)

        SettingRepository.saveSetting(setting)
    }

    private fun applyFlowSettings(adType: Int, unitSetting: JSONObject?, setting: Setting) {
        if (adType == 5 || adType == 15) {
            // Runs after applyCommonSettings, so for flow types 5 * 60 = 300 replaces the cache
            // time read from act.
            setting.adCacheTime = 5 * 60L
            // The fallback 3 applies only when the JSON is null; a present object without fwscb
            // gives optInt's 0.
            setting.closeButtonDelayTime = unitSetting?.optInt(flowCloseDelayKey) ?: 3
            // Without ifwsp the value is "0,20", giving x 0 and y 20; it is applied only with
            // exactly two parts, and a non-numeric part makes toInt throw NumberFormatException,
            // which is not caught here.
            val position: String? = unitSetting?.optString(flowPosKey, "0,20")
            position?.apply {
                val posiArray = this.split(",")
                runIf(posiArray.size == 2) {

                    setting.positionX = posiArray[0].toInt()
                    setting.positionY = posiArray[1].toInt()
                }
            }
            setting.dragEnable = unitSetting?.optInt(dragEnableKey) ?: 0
            // As with drag, -1 appears only for a null object; a present object without fwg gives
            // 0.
            setting.halfHidden = unitSetting?.optInt(halfHiddenKey) ?: -1
            /*半隐藏自动显示*/
            setting.reShowTime = unitSetting?.optInt(reShowTimeKey,10) ?: 10

        }
    }

    //setting缓存时长 and 关闭按钮延时开启时长
    private fun applyCommonSettings(setting: Setting, unitSetting: JSONObject?) {
        if (unitSetting != null) {
            setting.closeButtonDelayTime = unitSetting.optInt(closeButtonDelayKey, 3)
            setting.closeButtonPos = unitSetting.optInt(closeButtonPosKey, 2)
            // The default is 24 * 60 * 60 = 86400 when act is absent.
            setting.adCacheTime = unitSetting.optLong(adCacheTimeKey, 24 * 60 * 60L)
            setting.arEnable = unitSetting.optInt(arEnableKey, -1)
            setting.shackEnable = unitSetting.optInt(shackEnableKey, -1)
            // optString without a fallback gives "" when st is missing.
            setting.shackHint = unitSetting.optString(shackHintKey)
            setting.close2Interactive = unitSetting.optInt(close2InteractiveKey)
        }
    }

    /*缓存时间*/
    private fun saveCacheTime() {

        // Stores the current millis under "cache_time" in the "rx_setting" preferences.
        PrefsUtils.putLong(ActivityTracker.getInstance().context, "rx_setting", "cache_time", System.currentTimeMillis())
    }

    /**
     * Short JSON key names read by this parser; uidKey is also read by TemplateParser.
     */
    companion object {
        //default ad setting
        const val defBannerKey = "def_banner"
        const val defSplashKey = "def_splash"
        const val defNativeKey = "def_native"
        const val defRewardedKey = "def_rv"
        const val defInterstitialKey = "def_iv"

        const val defIconKey = "def_ic"
        const val defFlowIconKey = "def_fic"

        const val defOwNativeKey = "def_ow_native"

        const val defOwFlowIconKey = "def_ow_fic"
        const val defOwIconKey = "def_ow_ic"


        const val unitKey = "unit"
        const val closeButtonDelayKey = "scbt"
        const val closeButtonPosKey = "scbp"
        const val adCacheTimeKey = "act"

        const val uidKey = "uid"

        /** 半隐藏状态自动显示间隔时间*/
        const val reShowTimeKey = "rcb"

        /**悬浮球开屏位置*/
        const val flowPosKey = "ifwsp"
        const val halfHiddenKey = "fwg"
        const val dragEnableKey = "fwd"
        const val flowCloseDelayKey = "fwscb"

        //广告缩放
        const val arEnableKey = "scr"

        //震动
        const val shackEnableKey = "ss"
        const val shackHintKey = "st"

        const val close2InteractiveKey = "it"


    }
}
