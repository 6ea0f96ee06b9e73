package com.alrebex.out.ow.flowicon

import android.app.Activity

/**
 * A loaded offer-wall flow icon.
 */
interface RXOWFlowIconAd {
    fun show(activity: Activity)
    fun hide()
    fun dismiss()
}
