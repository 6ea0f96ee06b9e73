package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

/**
 * A cached ad offer of one unit; each ad format keeps its offers in its own table.
 */
open class OfferBase {
    @ColumnInfo(name = "unit_id") var unitId: String = ""
    @ColumnInfo(name = "offer_id") var offerId: String = ""
    @ColumnInfo(name = "price") var price: Double = 0.0
    @ColumnInfo(name = "template_id") var templateId: String = ""
    /** The offer as the server sent it. */
    @ColumnInfo(name = "content") var content: String = ""
}

@Entity(tableName = "rx_offer_banner") class OfferBanner : OfferBase()
@Entity(tableName = "rx_offer_interstitial") class OfferInterstitial : OfferBase()
@Entity(tableName = "rx_offer_reward_video") class OfferRewardVideo : OfferBase()
@Entity(tableName = "rx_offer_native_icon") class OfferNativeIcon : OfferBase()

@Entity(tableName = "rx_offer_native")
class OfferNative : OfferBase() {
    @ColumnInfo(name = "unique_id") var uniqueId: String = ""
}

@Entity(tableName = "rx_offer_splash")
class OfferSplash : OfferBase() {
    @ColumnInfo(name = "cache_time") var cacheTime: Long = 0
}

@Entity(tableName = "rx_offer_ica")
class OfferICA : OfferBase() {
    @ColumnInfo(name = "invalid_time") var invalidTime: Long = 0
}

@Entity(tableName = "rx_offer_flowicon")
class OfferFlowIcon : OfferBase() {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int = 0
    @ColumnInfo(name = "cache_time") var cacheTime: Long = 0
    @ColumnInfo(name = "click_counts") var clickCounts: Int = 0
}

@Entity(tableName = "rx_offer_interactive")
class OfferInteractive : OfferBase() {
    @ColumnInfo(name = "request_id") var requestId: String = ""
}

/** Base of the offer-wall offers. */
open class OfferOWBase {
    @ColumnInfo(name = "unit_id") var unitId: String = ""
}

@Entity(tableName = "rx_offer_ow_native")
class OfferOWNative : OfferOWBase() {
    @ColumnInfo(name = "offer_id") var offerId: String = ""
    @ColumnInfo(name = "unique_id") var uniqueId: String = ""
    @ColumnInfo(name = "cache_time") var cacheTime: Long = 0
}

@Entity(tableName = "rx_offer_ow_native_icon")
class OfferOWNativeIcon : OfferOWBase()

@Entity(tableName = "rx_offer_ow_flowicon")
class OfferOWFlowIcon : OfferOWBase() {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int = 0
    @ColumnInfo(name = "cache_time") var cacheTime: Long = 0
    @ColumnInfo(name = "offer_wall_template") var offerWallTemplate: String = ""
    @ColumnInfo(name = "offer_wall_impression_url") var offerWallImpressionUrl: String = ""
    @ColumnInfo(name = "append_params") var appendParams: String = ""
    @ColumnInfo(name = "request_id") var requestId: String = ""
    @ColumnInfo(name = "image_url") var imageUrl: String = ""
}

/** The stored resource (JSON) of an offer, and when it was stored. */
@Entity(tableName = "rx_offer_resource")
class OfferResource() {
    @PrimaryKey @ColumnInfo(name = "offer_id") var offerId: String = ""
    @ColumnInfo(name = "resource") var resource: String = ""
    @ColumnInfo(name = "time_stamp") var timeStamp: Long = 0

    constructor(offerId: String, resource: String) : this() {
        this.offerId = offerId
        this.resource = resource
    }
}

/** How many requests a unit has sent since timeStamp. */
@Entity(tableName = "rx_request_times")
class RequestTimes() {
    @PrimaryKey @ColumnInfo(name = "unit_id") var unitId: String = ""
    @ColumnInfo(name = "time_stamp") var timeStamp: Long = 0
    @ColumnInfo(name = "req_times") var reqTimes: Int = 0

    constructor(unitId: String, timeStamp: Long, reqTimes: Int) : this() {
        this.unitId = unitId
        this.timeStamp = timeStamp
        this.reqTimes = reqTimes
    }
}
