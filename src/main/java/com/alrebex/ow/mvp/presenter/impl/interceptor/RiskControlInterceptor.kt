/*
 * Risk-control step of the offer-wall chain. When it applies, it runs its handler and stops;
 * otherwise it hands control to the chain's next step.
 */
package com.alrebex.ow.mvp.presenter.impl.interceptor

import com.alrebex.ow.entity.OWConfig
import com.alrebex.offerwall.rest.BaseInterceptor
import com.alrebex.offerwall.rest.Chain
import com.alrebex.ow.utils.RiskControlUtils

internal class RiskControlInterceptor(
    private val config: OWConfig?
) : BaseInterceptor() {

    override fun shouldIntercept(): Boolean {
        // A missing config, setting or riskControl value counts as 1; any other explicit value,
        // such as 0, turns the check off.
        val riskFlag = config?.setting?.riskControl ?: 1
        return riskFlag == 1 && RiskControlUtils.isEnabled()
    }

    override fun intercept(chain: Chain) {
        if (shouldIntercept()) {
            handler?.invoke()
        } else {
            chain.proceed()
        }
    }
}
