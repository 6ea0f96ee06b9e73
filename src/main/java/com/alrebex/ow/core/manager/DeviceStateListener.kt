package com.alrebex.ow.core.manager

import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * Hands the device-state answer to DeviceStateManager; failures keep the codes it has.
 */
internal class DeviceStateListener : RCustomResponseListener<String>() {

    override fun onRequestSucceed(what: Int, response: Response<String>?) {
        response?.get()?.let { DeviceStateManager.parseDeviceState(it) }
    }

    override fun onRequestFailed(what: Int, response: Response<String>?) {
        RXLogUtil.d("device state request failed: ${response?.exception?.message}")
    }

    override fun onCodeError(responseCode: Int, response: Response<String>?) {
        RXLogUtil.d("device state request failed: http $responseCode")
    }
}
