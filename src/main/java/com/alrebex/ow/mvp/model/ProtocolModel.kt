package com.alrebex.ow.mvp.model

import android.content.Context

/** The terms' acceptance and the events of the wall's checks. */
interface ProtocolModel {
    fun isTermsAccepted(context: Context): Boolean
    fun saveTermsAccepted(context: Context, accepted: Boolean)
    fun trackProtocolImpression()
    fun trackProtocolIntImpression()
    fun trackAuthImpression()
    fun trackHpImpression()
    fun trackHpAndRiskImpression()
    fun trackProtocolAcceptClick()
    fun trackProtocolRejectClick()
    fun trackProtocolIntYesClick()
    fun trackProtocolIntNoClick()
    fun trackAuthAcceptClick()
    fun trackAuthRejectClick()
    fun trackRiskPopupClick()
    fun trackIconClick(iconType: Int)
}
