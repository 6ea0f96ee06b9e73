package com.alrebex.ow.mvp.model.impl.interceptor.discovery

import android.content.Context
import android.content.pm.PackageManager
import com.alrebex.offerwall.rest.Chain
import com.alrebex.offerwall.rest.Interceptor
import com.alrebex.ow.mvp.model.entity.DiscoveryItem

/** Puts the offers into the chain's list, less those whose app is already installed. */
class ListFilterInterceptor(private val context: Context, private val list: List<DiscoveryItem>) : Interceptor {

    override fun intercept(chain: Chain) {
        (chain as InterceptorChain).out.addAll(list.filter { !isInstalled(it.packageName) })
        chain.proceed()
    }

    private fun isInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
