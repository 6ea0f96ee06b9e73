package com.alrebex.rcommonlib.utils

import android.content.Context

/** Resource ids looked up by name at run time. */
object ResUtils {
    fun getLayoutId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "layout", context.packageName)
}
