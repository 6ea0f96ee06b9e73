/*
 * Shows a splash ad in its own Activity and reports the outcome to a listener registered in
 * RXSDKBridge under the same unit id. onCreate fills in the host app's icon and name, looks up the
 * listener and the splash ad by the "unit_id" intent extra, and adds the ad's view to a container.
 * Each failure in onCreate reports onShowFailure and finishes the Activity. The ad's own events
 * are passed on as ad-info strings, and only dismiss and show failure close the Activity.
 */
package com.alrebex.bridge

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alrebex.RXError
import com.alrebex.open.R
import com.alrebex.out.RXAdInfo
import com.alrebex.out.splash.RXSplashEventListener
import com.alrebex.rcommonlib.utils.AppUtils
import com.alrebex.rcommonlib.utils.RXLogUtil

class RXSplashBridgeActivity: Activity() {

    private var bridgeListener: RXBridgeSplashListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.roulax_activity_bridge_splash)
        findViewById<ImageView>(R.id.rx_bridge_splash_game_icon).setImageDrawable(AppUtils.getAppIcon(this))
        findViewById<TextView>(R.id.rx_bridge_splash_game_name).text = AppUtils.getAppName(this)

        val unitId = intent.getStringExtra("unit_id")
        // The listener is fetched before the id check so that a missing id can still be reported
        // to it.
        bridgeListener = RXSDKBridge.getSplashListener(unitId)

        if (unitId.isNullOrEmpty()) {
            RXLogUtil.d("Bridge Splash unit_id isEmpty")
            // With no unit id to name the ad, the failure carries ad info for "unknown".
            bridgeListener?.onShowFailure(RXAdInfo("unknown").toString(), RXError.EMPTY_UNIT_ID.msg)
            finish()
            return
        }

        val splash = RXSDKBridge.getSplashAd(unitId!!)

        if (splash == null) {
            RXLogUtil.d("Bridge RXSplashAd is null")
            bridgeListener?.onShowFailure(RXAdInfo(unitId).toString(), "Bridge RXSplashAd is null")
            finish()
            return
        }

        // Set before the view is built and added, so events the ad raises from then on reach
        // eventListener.
        splash.setEventListener(eventListener)
        val view = splash.getSplashView(this)
        // The container gets the view only when the splash returns one; a null view is reported as
        // a show failure and closes the Activity.
        view?.let {
            findViewById<FrameLayout>(R.id.rx_bridge_splash_container).addView(it)
        } ?: run {
            RXLogUtil.d("Bridge Splash view isEmpty")
            bridgeListener?.onShowFailure(RXAdInfo(unitId).toString(), "Bridge Splash view is null")
            finish()
        }
    }

    /**
     * Although it comes after onCreate in the source, this property is initialised at
     * construction, so it already exists when onCreate passes it to the splash.
     */
    private val eventListener = object : RXSplashEventListener {
        override fun onClick(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onClick")
            bridgeListener?.onClick(adInfo.adInfoString)
        }

        override fun onDismiss(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onDismiss")
            bridgeListener?.onDismiss(adInfo.adInfoString)
            finish()
        }

        override fun onShowFailure(adInfo: RXAdInfo, error: RXError) {
            RXLogUtil.d("Bridge Splash onShowFailure==>$error")
            bridgeListener?.onShowFailure(adInfo.adInfoString, error.msg)
            finish()
        }

        // Success does not finish the Activity; it stays open until the ad reports dismiss or
        // failure.
        override fun onShowSuccess(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onShowSuccess")
            bridgeListener?.onShowSuccess(adInfo.adInfoString)
        }
    }
}
