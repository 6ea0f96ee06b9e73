package com.alrebex.out.ow.flowicon

import android.app.Activity

/**
 * A loaded offer-wall flow icon: shown over an activity, a click opens the offer wall.
 */
interface RXOWFlowIconAd {
    fun show(activity: Activity)
    fun hide()
    fun dismiss()
    fun setOWFlowConfig(config: OWFlowConfig)
}
