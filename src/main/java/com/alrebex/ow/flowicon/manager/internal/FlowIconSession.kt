package com.alrebex.ow.flowicon.manager.internal

import android.app.Activity
import com.alrebex.ow.flowicon.manager.internal.rxdefault.RxDefaultFlowIconListener
import com.alrebex.ow.flowicon.manager.template.RXFlowIconBaseTemplate
import java.lang.ref.WeakReference

/**
 * One flow icon on screen: the activity it is attached to, its view, and whether it is visible.
 */
internal class FlowIconSession(val unitId: String, val listener: RxDefaultFlowIconListener) {
    var activity: WeakReference<Activity>? = null
    var template: RXFlowIconBaseTemplate? = null
    var visible = false

    fun isAttached(): Boolean = template != null

    fun isVisible(): Boolean = visible
}
