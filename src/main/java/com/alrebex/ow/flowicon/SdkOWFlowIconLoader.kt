/*
 * Starts a flow icon load for a unit inside a task given to ThreadUtils.execute, wrapping the
 * caller's listener before handing it to FlowIconLoader.
 */
package com.alrebex.ow.flowicon

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.ThreadUtils

class SdkOWFlowIconLoader : RXSdkAdWrapper() {

    override fun loadOWFlowIcon(unitId: String, adListener: RXSdkAd.RXOWFlowIconAdListener) {
        ThreadUtils.execute {
            val delegatedListener = FlowIconListenerWrapper(adListener)
            FlowIconLoader(unitId, delegatedListener).load()
        }
    }
}
