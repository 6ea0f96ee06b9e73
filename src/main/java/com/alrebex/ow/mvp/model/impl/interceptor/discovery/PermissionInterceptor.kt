package com.alrebex.ow.mvp.model.impl.interceptor.discovery

import android.content.Context
import com.alrebex.offerwall.rest.Chain
import com.alrebex.offerwall.rest.Interceptor
import com.alrebex.ow.utils.UsageStatsUtils

/** Without usage access a time task (type 1) can't be counted: those offers are taken out. */
class PermissionInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Chain) {
        if (!UsageStatsUtils.hasUsageStatsPermission(context)) {
            (chain as InterceptorChain).out.removeAll { it.taskType == 1 }
        }
        chain.proceed()
    }
}
