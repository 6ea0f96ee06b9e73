/*
 * Describes an ad chosen inside an interactive ad, taking its offer type from the original click's
 * ad info.
 */
package com.alrebex.click2.handler

import com.alrebex.bean.AdInfo
import com.alrebex.click2.bean.ClickInfo

/**
 * Ad info for an ad selected in an interactive ad.
 */
class CapturedAdInfo(
    override val packageName: String,
    private val handler: InteractiveClickHandler,
    override val clickJumpType: Int,
    override val clickJumpUrl: String,
    override val offerId: String,
    private val clickInfo: ClickInfo,
) : AdInfo() {

    /**
     * Throws when the original click carries no ad info.
     */
    override val offerType: Int
        get() = clickInfo.adInfo!!.offerType

    /**
     * Recomputed from the clock on every read, so two reads a millisecond apart return different
     * ids.
     */
    override val uniqueId: String
        get() = handler.unitId + "_" + System.currentTimeMillis()

    override val isWebviewSpider: Boolean
        get() = false
}
