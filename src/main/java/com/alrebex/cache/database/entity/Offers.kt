package com.alrebex.cache.database.entity

import android.content.Context
import com.alrebex.ActivityTracker
import com.alrebex.bean.AdInfo
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONObject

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

/**
 * An interactive ad's offer, which is clicked as it is: its content is the ad as the server sent
 * it (offer_id, price, template_id, package_name, jump_type, click_url, offer_type).
 */
@Entity(tableName = "rx_offer_interactive")
class OfferInteractive : OfferBase(), ClickInfo {
    @ColumnInfo(name = "request_id") var requestId: String = ""
    @ColumnInfo(name = "cache_time") var cacheTime: Long = 0

    fun fromJson(json: JSONObject) {
        offerId = json.optString("offer_id")
        price = json.optDouble("price", 0.0)
        templateId = json.optString("template_id")
        content = json.toString()
        cacheTime = System.currentTimeMillis()
    }

    /** Cached offers stay valid for the unit's ad cache time (seconds). */
    fun isCacheValid(setting: Setting): Boolean = System.currentTimeMillis() - cacheTime < setting.adCacheTime * 1000

    override val applicationContext: Context get() = ActivityTracker.getInstance().context
    override val otherContent: String get() = content
    override val ua: String get() = System.getProperty("http.agent") ?: ""
    override val adInfo: AdInfo?
        get() {
            val json = if (content.isEmpty()) return null else JSONObject(content)
            val offer = this
            return object : AdInfo() {
                override val packageName = json.optString("package_name")
                override val clickJumpType = json.optInt("jump_type")
                override val clickJumpUrl = json.optString("click_url")
                override val offerId = offer.offerId
                override val offerType = json.optInt("offer_type")
                override val uniqueId = "${offer.unitId}_${offer.offerId}"
                override val isWebviewSpider = false
            }
        }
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
