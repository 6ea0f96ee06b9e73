/*
 * Usage-stats step of the chain: it intercepts while UsageStatsUtils reports the permission
 * missing, and then runs the handler instead of continuing.
 */
package com.alrebex.ow.mvp.presenter.impl.interceptor

import android.content.Context
import com.alrebex.offerwall.rest.BaseInterceptor
import com.alrebex.offerwall.rest.Chain
import com.alrebex.ow.utils.UsageStatsUtils

internal class UsageStatsInterceptor(
    private val context: Context
) : BaseInterceptor() {

    override fun shouldIntercept(): Boolean {
        return !UsageStatsUtils.hasUsageStatsPermission(context)
    }

    override fun intercept(chain: Chain) {
        if (shouldIntercept()) {
            handler?.invoke()
        } else {
            chain.proceed()
        }
    }
}
