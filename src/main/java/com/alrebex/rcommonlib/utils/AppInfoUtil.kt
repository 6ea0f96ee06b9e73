package com.alrebex.rcommonlib.utils

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * The icon and label of the app the SDK runs in.
 */
object AppInfoUtil {
    fun getAppIcon(context: Context): Drawable = context.applicationInfo.loadIcon(context.packageManager)

    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
