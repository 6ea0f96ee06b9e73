/*
 * Holds one unit's ids, ad type, impression URL, appended params and setting, and flattens them
 * into an Android Parcel and back. The Alt getters expose the same values to callers. Of these,
 * only unitIdAlt and resourceIdAlt differ from their source fields, turning null into "".
 */
package com.alrebex.ow.entity

import android.os.Parcel
import android.os.Parcelable
import com.alrebex.cache.database.entity.OWSetting

data class OWConfig(
    val appId: String?,
    val unitId: String?,
    val adType: Int,
    val resourceId: String?,
    val originImpressionUrl: String?,
    val originAppendParams: String?,
    val setting: OWSetting?
) : Parcelable {
    /** The ids as the wall's code reads them: "" when unset. */
    val unitIdAlt: String get() = unitId ?: ""
    val resourceIdAlt: String get() = resourceId ?: ""
    val settingAlt: OWSetting? get() = setting
    val originImpressionUrlAlt: String? get() = originImpressionUrl
    val originAppendParamsAlt: String? get() = originAppendParams

    /**
     * Reads fields in the exact order writeToParcel writes them: appId, unitId, adType,
     * resourceId, impression URL, append params, then setting. Reordering either side shifts every
     * later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(OWSetting::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.apply {
            writeString(appId)
            writeString(unitId)
            writeInt(adType)
            writeString(resourceId)
            writeString(originImpressionUrl)
            writeString(originAppendParams)
            writeParcelable(setting, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this creator through the CREATOR name when it rebuilds an OWConfig from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OWConfig> {
        override fun createFromParcel(parcel: Parcel): OWConfig {
            return OWConfig(parcel)
        }

        override fun newArray(size: Int): Array<OWConfig?> {
            return arrayOfNulls(size)
        }
    }
}
