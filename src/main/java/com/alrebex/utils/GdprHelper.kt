package com.alrebex.utils

import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * What the SDK does when the user has not given GDPR consent: it only logs; init then fails.
 */
object GdprHelper {
    fun handleNoAuth() {
        RXLogUtil.e("GDPR authorization is missing, the SDK stays off")
    }
}
