package com.alrebex.ow.mvp.presenter

import android.content.Context

/** The wall's checks before it opens (risk, terms, usage access) and the user's answers. */
internal interface OfferWallPresenter<V> {
    fun onTermsRejected()
    fun onTermsAccepted(context: Context)
    fun onCheatingDismissed()
    fun onSecConfirmAccepted(context: Context)
    fun showOfferWall(context: Context)
    fun selectTab(position: Int)
    fun onUsageAccessRequested(context: Context)
    fun onUsageStatsGranted()
    fun onClose()
}
