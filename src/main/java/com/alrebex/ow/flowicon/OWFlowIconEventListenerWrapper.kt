package com.alrebex.ow.flowicon

import android.content.Intent
import com.alrebex.ActivityTracker
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferOWFlowIcon
import com.alrebex.http.HttpClient
import com.alrebex.out.RXAdInfo
import com.alrebex.out.ow.flowicon.OWFlowEventListener
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.flowicon.engine.FlowIconEngine
import com.alrebex.ow.flowicon.engine.FlowIconEngineRequest
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * The state of one flow icon and the listener of its events: it sends the engine's requests,
 * reports the wall's impression once the icon is shown and its tracking data has come, opens the
 * wall on a click, and hands each event on to the app's listener.
 */
internal class OWFlowIconEventListenerWrapper : OWFlowEventListener {
    var offer: OfferOWFlowIcon? = null
    var engine: FlowIconEngine? = null
    var templateId: String? = null
    var request: FlowIconEngineRequest? = null
    private var delegate: OWFlowEventListener? = null
    private var shown = false
    private var impressed = false

    var requestId: String? = null
        set(value) {
            field = value
            synchronized(this) { impressed = false }
            reportImpression()
        }

    fun setDelegate(listener: OWFlowEventListener?) {
        delegate = listener
    }

    fun submitRequest(request: FlowIconEngineRequest) {
        this.request = request
        engine?.let { ThreadUtils.execute { it.loadOffer() } }
    }

    override fun onShow(adInfo: RXAdInfo) {
        shown = true
        reportImpression()
        ThreadUtils.executeOnMain { delegate?.onShow(adInfo) }
    }

    override fun onClick(adInfo: RXAdInfo) {
        val offer = offer ?: return
        val context = ActivityTracker.getInstance().context
        val config = OWConfig(RXSDK.getAppID(), offer.unitId, 15, null, offer.offerWallImpressionUrl,
            offer.appendParams, TCESZZCaller.getInstance().getOWSetting(offer.unitId))
        ThreadUtils.executeOnMain {
            context.startActivity(Intent().setClassName(context, "com.alrebex.ow.mvp.RXWallActivity")
                .putExtra("ow_config", config).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            delegate?.onClick(adInfo)
        }
    }

    override fun onDismiss(adInfo: RXAdInfo) {
        ThreadUtils.executeOnMain { delegate?.onDismiss(adInfo) }
    }

    /** Sends the wall's impression once per request, when the icon is shown and the url is known. */
    @Synchronized
    private fun reportImpression() {
        val url = offer?.offerWallImpressionUrl
        if (!shown || impressed || url.isNullOrEmpty()) return
        impressed = true
        HttpClient.request(url, emptyMap(), object : RCustomResponseListener<String>() {
            override fun onRequestSucceed(what: Int, response: Response<String>?) {}
            override fun onRequestFailed(what: Int, response: Response<String>?) {
                RXLogUtil.e("flow icon impression failed: ${response?.exception}")
            }
            override fun onCodeError(responseCode: Int, response: Response<String>?) {}
        })
    }
}
