package com.alrebex.click2.handler

import android.content.Context
import com.alrebex.bean.AdInfo
import com.alrebex.click2.bean.ClickInfo

/**
 * The click on an ad chosen inside an interactive ad: the original click's context and user agent
 * with the chosen ad's app (platform), jump type (position), click url (adSourceId) and offer.
 */
internal class AdLoadCallback(
    private val clickInfo: ClickInfo,
    platform: String,
    handler: InteractiveClickHandler,
    position: Int,
    adSourceId: String,
    pOfferId: String
) : ClickInfo {
    override val applicationContext: Context get() = clickInfo.applicationContext
    override val adInfo: AdInfo = CapturedAdInfo(platform, handler, position, adSourceId, pOfferId, clickInfo)
    override val otherContent: String get() = clickInfo.otherContent
    override val ua: String get() = clickInfo.ua
}
