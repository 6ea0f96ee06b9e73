package com.alrebex.rcommonlib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object DeviceUtils {

    /** Maker, model and OS release of this device. */
    fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.RELEASE}"

    /** The Android id, or "" when the system gives none. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The advertising id; "" when Play services give none (or when called on the main thread). */
    fun getAdId(context: Context): String = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
    } catch (e: Throwable) {
        ""
    }
}
