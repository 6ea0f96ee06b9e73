package com.alrebex.rcommonlib.utils

import android.util.Log
import com.alrebex.Const

/**
 * SDK log: debug lines only when Const.DebugFlags.debug is on, errors always.
 */
object RXLogUtil {
    private const val TAG = "RXSDK"

    @JvmStatic
    fun d(msg: String?) {
        if (Const.DebugFlags.debug) Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
