package com.alrebex.bridge

import android.content.Context
import android.content.Intent
import com.alrebex.out.splash.RXSplashAd
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's calls for game-engine bridges, which have no activity of their own to show ads in:
 * showSplash opens RXSplashBridgeActivity for a unit, which shows the unit's loaded splash ad and
 * reports to the bridge's listener.
 */
object RXSDKBridge {
    private val splashListeners = ConcurrentHashMap<String, RXBridgeSplashListener>()

    fun showSplash(context: Context, unitId: String, listener: RXBridgeSplashListener) {
        splashListeners[unitId] = listener
        context.startActivity(Intent(context, RXSplashBridgeActivity::class.java)
            .putExtra("unit_id", unitId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun getSplashListener(unitId: String?): RXBridgeSplashListener? = unitId?.let { splashListeners[it] }

    /** The splash module, which loads splash ads, is not in this build: no unit has one. */
    fun getSplashAd(unitId: String): RXSplashAd? = null
}
