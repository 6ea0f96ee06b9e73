package com.alrebex.out.ow.nativead

import android.content.Context
import android.content.Intent
import com.alrebex.http.HttpClient
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.ow.entity.OWConfig
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.ActionDispatcher

/**
 * One loaded offer-wall native ad: the offer's title, text and images for the app to lay out.
 * show() reports its impression (once) and click() opens the offer wall; the listener that
 * loaded it hears of both.
 */
class RXOWNativeAd internal constructor(
    private val context: Context,
    private val config: OWConfig,
    private val listener: RXSdkAd.RXOWNativeAdListener,
    val offerId: String,
    val title: String,
    val description: String,
    val iconUrl: String,
    val imageUrl: String
) {
    private var impressed = false

    fun show() {
        if (impressed) return
        impressed = true
        config.originImpressionUrl?.takeIf { it.isNotEmpty() }?.let {
            HttpClient.request(it.replace("{offer_id}", offerId), emptyMap(), object : RCustomResponseListener<String>() {
                override fun onRequestSucceed(what: Int, response: Response<String>?) {}
                override fun onRequestFailed(what: Int, response: Response<String>?) {}
                override fun onCodeError(responseCode: Int, response: Response<String>?) {}
            })
        }
        ActionDispatcher.dispatch(false) { listener.impression(RXAdInfo(config.unitId ?: "")) }
    }

    fun click() {
        context.startActivity(Intent().setClassName(context, "com.alrebex.ow.mvp.RXWallActivity")
            .putExtra("ow_config", config).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        ActionDispatcher.dispatch(false) { listener.click(RXAdInfo(config.unitId ?: "")) }
    }
}
