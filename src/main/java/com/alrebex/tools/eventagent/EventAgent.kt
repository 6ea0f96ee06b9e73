package com.alrebex.tools.eventagent

import com.alrebex.track.EventTracker

/**
 * Reports the events of the ad engines (loads, shows, clicks, failures) with their unit, template,
 * offer, request and the unit's request count.
 */
object EventAgent {

    fun report(name: String, unitId: String, templateId: String?, offerId: String?, requestId: String?,
               count: Int, extra: Map<String, Any>? = null) {
        EventTracker.getInstance().trackEvent(name, params(unitId, templateId, offerId, requestId, count).apply {
            extra?.let { putAll(it) }
        })
    }

    fun reportWithMessage(name: String, unitId: String, templateId: String?, offerId: String?, requestId: String?,
                          count: Int, message: String?) {
        EventTracker.getInstance().trackEvent(name, params(unitId, templateId, offerId, requestId, count).apply {
            put("msg", message)
        })
    }

    private fun params(unitId: String, templateId: String?, offerId: String?, requestId: String?, count: Int) =
        linkedMapOf<String, Any?>("unit_id" to unitId, "template_id" to templateId, "offer_id" to offerId,
            "request_id" to requestId, "req_times" to count)
}
