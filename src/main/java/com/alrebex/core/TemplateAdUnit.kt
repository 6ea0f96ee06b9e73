/*
 * Adds template and setting lookups to an ad unit. getUnitStatus and getTemplate read their
 * repositories on each call, while getSetting resolves once per instance and keeps the result. The
 * setting prefers the unit's own saved Setting and falls back to the default for the subclass's
 * getAdType. refreshTemplate asks the server again when the stored template is more than three
 * hours old. The reply is parsed by TemplateParser and saved to TemplateRepository, so later
 * getTemplate calls see it.
 */
package com.alrebex.core

import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.cache.database.repository.UnitRepository
import com.alrebex.http.HttpClient
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.ParamBuilder
import org.json.JSONObject

/**
 * <pre>
 *      className: TemplateAdUnit
 * </pre>
 */
abstract class TemplateAdUnit(private val unitId: String) : BaseAdUnit(unitId) {

    /**
     * 单元状态
     */
    fun getUnitStatus(): Int {
        return UnitRepository.getStatus(unitId)
    }

    abstract fun getAdType(): Int

    /**
     * 模板信息
     */
    fun getTemplate(): Template? {
        return TemplateRepository.loadTemplate(unitId)
    }

    /**
     * 模板配置
     */
    fun getSetting(): Setting? {
        return settingLazy
    }

    /**
     * Computed on first access only, so Settings saved later are not seen by this instance. If the
     * initializer throws for an unknown type, lazy stays uninitialized and the next access runs it
     * again.
     */
    private val settingLazy: Setting? by lazy {
        var setting = SettingRepository.getSetting(unitId)
        if (setting == null) {
            when (getAdType()) {
                2 -> setting = SettingRepository.getDefaultBanner()//banner
                42 -> setting = SettingRepository.getDefaultNative()//native
                287 -> setting = SettingRepository.getDefaultInterstitial()//interstitial
                3 -> setting = SettingRepository.getDefaultSplash()//SPLASH
                4 -> setting = SettingRepository.getDefaultIcon()//ICON
                5 -> setting = SettingRepository.getDefaultFlowIcon()//flow icon
                16 -> setting = SettingRepository.getDefaultOwNative()//ow native
                14 -> setting = SettingRepository.getDefaultOwIcon()//ow icon
                15 -> setting = SettingRepository.getDefaultOwFlowIcon()//ow flow icon
                94 -> setting = SettingRepository.getDefaultRewarded()//rewarded

                else -> throw IllegalArgumentException("Undefined ad type when get unit setting.The unitId is $unitId and adType is ${getAdType()}")
            }
        }
        // May still be null if the matching default has not been saved.
        setting
    }

    //刷新模板配置
    fun refreshTemplate() {
        try {
            val template = getTemplate()
            // 3 * 60 * 60 * 1000 = 10,800,000 ms; a template stored four hours ago triggers a
            // request, one stored two hours ago does not.
            if (System.currentTimeMillis() - template!!.templateTime > 3 * 60 * 60 * 1000L) {
                //刷新模板
                requestTemplate()
            }
        } catch (expt: Exception) {
            // Catches only errors raised synchronously here; errors in the later reply are handled
            // inside the callback.
            RXLogUtil.e("An error occurred while requesting the template, error: ${expt.message}")
        }
    }

    //获取指定id的模板信息
    private fun requestTemplate() {
        // Both error callbacks are empty, so a failed request leaves the stored template as it
        // was.
        HttpClient.request("https://stsetting.sdk.example/ad/v1", ParamBuilder.buildTemplateParams(unitId), object : RCustomResponseListener<String>() {
            override fun onCodeError(code: Int, response: Response<String>?) {

            }

            override fun onRequestSucceed(code: Int, response: Response<String>?) {
                if (response != null) {
                    val body = response.get()
                    try {
                        val root = JSONObject(body)
                        // A missing status reads as 2, so only an explicit 1 leads to parsing.
                        val status = root.optInt("status", 2)
                        if (status == 1) {
                            val data = root.optJSONObject("data")
                            // Returns null when data lacks a unit_<unitId> entry, and nothing is
                            // saved then.
                            val template = TemplateParser().parseTemplate(unitId, data)
                            if (template != null) {
                                //保存
                                TemplateRepository.saveTemplate(template)
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

            override fun onRequestFailed(code: Int, response: Response<String>?) {

            }

        })


    }
}
