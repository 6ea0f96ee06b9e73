/*
 * Persists whether the terms were accepted and sends analytics events for the protocol,
 * authorization, home-page and risk-popup screens. Acceptance is kept as an int flag in a named
 * preferences file. Tracking methods send fixed event names tagged with the config's unitIdAlt and
 * resourceIdAlt, and both of these are null when no config was given.
 */
package com.alrebex.ow.mvp.model.impl

import android.content.Context
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.ProtocolModel
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.offerwall.track.LoadTracker
import com.alrebex.rcommonlib.utils.getInt
import com.alrebex.rcommonlib.utils.putInt

class ProtocolModelImpl(private val config: OWConfig?) : ProtocolModel {

    companion object {
        private const val SP_NAME = "roulax_usp"
        private const val KEY_TERMS_ACCEPTED = "termes_accept"
    }

    /**
     * Only a stored 1 counts as accepted; an absent key reads as 0 and returns false.
     */
    override fun isTermsAccepted(context: Context): Boolean {
        return getInt(context, SP_NAME, KEY_TERMS_ACCEPTED, 0) == 1
    }

    override fun saveTermsAccepted(context: Context, accepted: Boolean) {
        // Stored as 1 or 0 so that it matches the read in isTermsAccepted.
        putInt(context, SP_NAME, KEY_TERMS_ACCEPTED,
            if (accepted) 1 else 0)
    }

    override fun trackProtocolImpression() {
        EventTracker.trackEvent("ow_protoc_impression",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackProtocolIntImpression() {
        EventTracker.trackEvent("ow_protoc_int_impression",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackAuthImpression() {
        EventTracker.trackEvent("ow_auth_impression",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    /**
     * Sends the home-page impression with permission 2 and task 2, and also reports a load result
     * of false, false to LoadTracker.
     */
    override fun trackHpImpression() {
        val map = mutableMapOf<String,Int>()
        map["permission"] = 2
        map["task"] = 2
        EventTracker.trackEventWithParams(
            "ow_hp_impression",
            config?.unitIdAlt, config?.resourceIdAlt, map)
        LoadTracker.instance.reportLoadResult(false, false)
    }

    /**
     * Sends the same impression event as trackHpImpression but with permission 3, followed by the
     * risk popup impression. Unlike trackHpImpression, it does not report to LoadTracker.
     */
    override fun trackHpAndRiskImpression() {
        val map = mutableMapOf<String,Int>()
        map["permission"] = 3
        map["task"] = 2
        EventTracker.trackEventWithParams(
            "ow_hp_impression",
            config?.unitIdAlt, config?.resourceIdAlt, map)
        EventTracker.trackEvent("ow_risk_ppwindow_impression",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackProtocolAcceptClick() {
        EventTracker.trackEvent("ow_protoc_accept_click",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackProtocolRejectClick() {
        EventTracker.trackEvent("ow_protoc_reject_click",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackProtocolIntYesClick() {
        EventTracker.trackEvent("ow_protoc_int_yes_click",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackProtocolIntNoClick() {
        EventTracker.trackEvent("ow_protoc_int_no_click",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackAuthAcceptClick() {
        EventTracker.trackEvent("ow_auth_accept_click",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackAuthRejectClick() {
        EventTracker.trackEvent("ow_auth_reject_click",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    override fun trackRiskPopupClick() {
        EventTracker.trackEvent("ow_risk_ppwindow_click",
            config?.unitIdAlt, config?.resourceIdAlt)
    }

    /**
     * iconType 0 and 1 select the two icon events; any other value sends nothing.
     */
    override fun trackIconClick(iconType: Int) {
        when (iconType) {
            0 -> EventTracker.trackEvent("ow_hp_icon_click",
                config?.unitIdAlt, config?.resourceIdAlt)
            1 -> EventTracker.trackEvent("ow_ma_icon_click",
                config?.unitIdAlt, config?.resourceIdAlt)
        }
    }
}
