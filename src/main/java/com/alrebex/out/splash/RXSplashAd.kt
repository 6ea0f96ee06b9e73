package com.alrebex.out.splash

import android.app.Activity
import android.view.View

/**
 * A loaded splash ad: its view for an activity, and who hears of its events.
 */
interface RXSplashAd {
    fun setEventListener(listener: RXSplashEventListener)
    fun getSplashView(activity: Activity): View?
}
