package com.alrebex.ow.utils

import com.alrebex.ow.core.manager.DeviceStateManager

/** Whether the SDK's server has flagged this device (/devstate d_stat "1"). */
object RiskControlUtils {
    fun isEnabled(): Boolean = DeviceStateManager.getDeviceStateParams()["device_code"] == "1"
}
