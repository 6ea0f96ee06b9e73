/*
 * Loads the offer wall setting for a unit and hands it to a LoadCallback, either from the local
 * repository or from the settings endpoint. A single lazily built instance serves every caller.
 * loadSetting checks SDK initialization, asks DeviceStateManager for the device state, then
 * answers from cache or posts a request. For a posted request, SettingResponseListener parses the
 * reply, stores a valid setting and calls back. When a callback is given, each branch of the shown
 * code ends in one onLoadSuccess or onLoadFailed call.
 */
package com.alrebex.ow.core

import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.cache.database.repository.OWSettingRepository
import com.alrebex.http.HttpClient
import com.alrebex.ow.core.manager.DeviceStateManager
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.ParamBuilder
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class OfferWallManager private constructor() {
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first reads of instance build only one manager.
         */
        private val instanceLazy: Lazy<OfferWallManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OfferWallManager()
        }

        val instance: OfferWallManager
            get() = instanceLazy.value
    }

    interface LoadCallback {
        fun onLoadSuccess(setting: OWSetting)
        fun onLoadFailed()
    }

    private class SettingResponseListener(
        private val unitId: String,
        private val callback: LoadCallback?
    ) : RCustomResponseListener<String>() {

        /**
         * A missing status defaults to 2 and so counts as a failure; any other status is accepted
         * only if the data object turns into a non-null OWSetting.
         */
        override fun onRequestSucceed(index: Int, response: Response<String>?) {
            response?.let {
                try {
                    val json = JSONObject(it.get())
                    val status = json.optInt("status", 2)
                    if(status == 2){
                        RXLogUtil.e("load ow setting failed: $status")
                        callback?.onLoadFailed()
                    }else{
                        val data = json.optJSONObject("data")
                        val setting = OWSetting.fromJson(unitId, data)
                        if (setting != null) {
                            RXLogUtil.d("load ow setting success, save to cache, unitId: $unitId")
                            // Saving before the callback means the next loadSetting for this unit
                            // is answered by the cache branch instead of a new request.
                            OWSettingRepository.save(setting)
                            callback?.onLoadSuccess(setting)
                        } else {
                            RXLogUtil.d("get ow setting failed: setting data invalid, unitId: $unitId")
                            callback?.onLoadFailed()
                        }
                    }
                } catch (e: Exception) {
                    // This path covers a body that is not JSON, as well as anything thrown by
                    // fromJson or by the save.
                    RXLogUtil.d("get ow setting failed: response get result failed, unitId: $unitId")
                    callback?.onLoadFailed()
                }
            } ?: run {
                RXLogUtil.d("get ow setting failed: response is null, unitId: $unitId")
                callback?.onLoadFailed()
            }
        }

        /**
         * Transport failures and error codes both report failure, without logging.
         */
        override fun onRequestFailed(index: Int, response: Response<String>?) {
            callback?.onLoadFailed()
        }

        override fun onCodeError(index: Int, response: Response<String>?) {
            callback?.onLoadFailed()
        }
    }

    fun loadSetting(unitId: String, callback: LoadCallback? = null) {
        // Without SDK initialization the call fails at once, and neither the device state nor the
        // cache is touched.
        if(!RXSDK.isInitialized()){
            RXLogUtil.d("sdk has not been inited, offer wall setting loaded failed")
            callback?.onLoadFailed()
            return
        }
        // This runs on every call that passes the init check, including calls that are then
        // answered from cache.
        DeviceStateManager.requestDeviceState()
        // A setting cached for this unit answers without a request.
        OWSettingRepository.getSetting(unitId)?.let {
            callback?.onLoadSuccess(it)
            return
        }
        HttpClient.post(
            "https://owsdk-setting.sdk-vendor.example/unit/v1",
            ParamBuilder.buildSettingParams(unitId),
            SettingResponseListener(unitId, callback)
        )
    }

}
