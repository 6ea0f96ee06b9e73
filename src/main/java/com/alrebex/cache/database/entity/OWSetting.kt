package com.alrebex.cache.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONObject

/**
 * Settings of an offer-wall unit: risk control, the virtual currency's name and icon, the wall's
 * banner image, how offers are opened, the refresh interval and the area-domain cache time.
 */
@Entity(tableName = "rx_ow_setting")
class OWSetting() : Parcelable {
    @PrimaryKey @ColumnInfo(name = "unit_id") var unitId: String = ""
    @ColumnInfo(name = "risk_control") var riskControl: Int = 0
    @ColumnInfo(name = "vc_name") var vcName: String = ""
    @ColumnInfo(name = "vc_icon") var vcIcon: String = ""
    @ColumnInfo(name = "app_image") var appImage: String = ""
    @ColumnInfo(name = "jump_type") var jumpType: Int = 2
    @ColumnInfo(name = "area_domain_cache_time") var areaDomainCacheTime: Int = 0

    /** Seconds between refreshes; null when the server gives none (not stored). */
    var refreshInternal: Int? = null

    constructor(parcel: Parcel) : this() {
        unitId = parcel.readString() ?: ""
        riskControl = parcel.readInt()
        vcName = parcel.readString() ?: ""
        vcIcon = parcel.readString() ?: ""
        appImage = parcel.readString() ?: ""
        jumpType = parcel.readInt()
        areaDomainCacheTime = parcel.readInt()
        refreshInternal = parcel.readInt().takeIf { it >= 0 }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unitId)
        parcel.writeInt(riskControl)
        parcel.writeString(vcName)
        parcel.writeString(vcIcon)
        parcel.writeString(appImage)
        parcel.writeInt(jumpType)
        parcel.writeInt(areaDomainCacheTime)
        parcel.writeInt(refreshInternal ?: -1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OWSetting> {
        override fun createFromParcel(parcel: Parcel): OWSetting = OWSetting(parcel)

        override fun newArray(size: Int): Array<OWSetting?> = arrayOfNulls(size)

        /** The setting in data, or null when there is none. */
        fun fromJson(unitId: String, data: JSONObject?): OWSetting? {
            if (data == null) return null
            return OWSetting().apply {
                this.unitId = unitId
                riskControl = data.optInt("risk_control")
                vcName = data.optString("vc_name")
                vcIcon = data.optString("vc_icon")
                appImage = data.optString("app_image")
                jumpType = data.optInt("jump_type", 2)
                areaDomainCacheTime = data.optInt("area_domain_cache_time")
                refreshInternal = if (data.has("refresh_interval")) data.optInt("refresh_interval") else null
            }
        }
    }
}
