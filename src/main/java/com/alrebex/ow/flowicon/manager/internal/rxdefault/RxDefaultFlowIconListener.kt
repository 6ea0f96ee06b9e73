package com.alrebex.ow.flowicon.manager.internal.rxdefault

import com.alrebex.out.RXAdInfo
import com.alrebex.out.ow.flowicon.OWFlowEventListener

/**
 * The session's listener: hands what the manager does with the icon on to the SDK's event
 * listener of that icon.
 */
internal class RxDefaultFlowIconListener(private val listener: OWFlowEventListener) {

    fun onShown(unitId: String) = listener.onShow(RXAdInfo(unitId))

    fun onDismissed(unitId: String) = listener.onDismiss(RXAdInfo(unitId))
}
