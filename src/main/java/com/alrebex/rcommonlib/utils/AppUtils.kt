package com.alrebex.rcommonlib.utils

import android.content.Context
import android.graphics.drawable.Drawable

/** The host app's name and icon. */
object AppUtils {
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getAppIcon(context: Context): Drawable = context.applicationInfo.loadIcon(context.packageManager)

    fun getAppIconRes(context: Context): Int = context.applicationInfo.icon
}
