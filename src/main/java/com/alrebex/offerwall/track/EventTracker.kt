/*
 * Forwards offer wall events to the shared com.alrebex.track.EventTracker, each with a parameter
 * map filled in a fixed order: unit ids when non-empty, then any caller params, then tinsot_ruid
 * if it can be read, then the device state entries.
 */
package com.alrebex.offerwall.track

import android.text.TextUtils
import com.alrebex.ow.core.manager.DeviceStateManager
import com.tinsot.TinsotSDK

/** The offer wall's events, with the unit ids, the Tinsot id and the device state. */
object EventTracker {

fun trackEvent(eventName: String, unitId: String?, unitResourceId: String? = null) {
    com.alrebex.track.EventTracker.getInstance().trackEvent(eventName, LinkedHashMap<String, Any?>().apply {
        // TextUtils.isEmpty treats null and an empty string alike, so either leaves the key out.
        if (!TextUtils.isEmpty(unitId)) put("unit_id", unitId)
        if (!TextUtils.isEmpty(unitResourceId)) put("unit_resource_id", unitResourceId)
        // Any Throwable from getRuId only leaves tinsot_ruid out; the event is still sent.
        try {
            put("tinsot_ruid", TinsotSDK.getRuId())
        } catch (e: Throwable) {
        }
        putAll(DeviceStateManager.getDeviceStateParams())
    })
}

/**
 * Delegates to trackEventWithParams, so both overloads with params build the same map.
 */
fun trackEvent(eventName: String, unitId: String?, unitResourceId: String?, params: Map<String, Any?>) =
    trackEventWithParams(eventName, unitId, unitResourceId, params)

fun trackEventWithParams(id: String, unitId: String?, resourceId: String?, params: Map<String, Any?>) {
    com.alrebex.track.EventTracker.getInstance().trackEvent(id, LinkedHashMap<String, Any?>().apply {
        if (!TextUtils.isEmpty(unitId)) put("unit_id", unitId)
        if (!TextUtils.isEmpty(resourceId)) put("unit_resource_id", resourceId)
        // Caller params are copied after the unit ids, so a caller key named unit_id replaces it,
        // while tinsot_ruid and the device state entries are put later and win over caller keys of
        // the same name.
        params.keys.forEach {
            put(it, params[it])
        }
        try {
            put("tinsot_ruid", TinsotSDK.getRuId())
        } catch (e: Throwable) {
        }
        putAll(DeviceStateManager.getDeviceStateParams())
    })
}
}
