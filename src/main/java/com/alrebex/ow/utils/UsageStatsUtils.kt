package com.alrebex.ow.utils

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/** Whether the user gave this app usage access (Settings → Usage access). */
object UsageStatsUtils {
    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }
}
