package com.alrebex.bean

/**
 * What the click engines read of an ad: where a click goes and how (its jump type), the app it
 * promotes and its offer.
 */
abstract class AdInfo {
    abstract val packageName: String
    abstract val clickJumpType: Int
    abstract val clickJumpUrl: String
    abstract val offerId: String
    abstract val offerType: Int
    abstract val uniqueId: String
    abstract val isWebviewSpider: Boolean
}
