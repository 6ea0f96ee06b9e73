/*
 * Converts sizes with the context's display density. dp and px are rounded to the nearest whole
 * pixel by adding 0.5 and then truncating, while sp to px keeps the float that TypedValue returns.
 */
package com.alrebex.rcommonlib.ext

import android.content.Context
import android.util.TypedValue

fun Context.dpToPx(dp: Float): Int {
    val px = dp * this.resources.displayMetrics.density
    return (px + 0.5f).toInt()
}

fun Context.pxToDp(px: Float): Int {
    val dp = px / this.resources.displayMetrics.density
    return (dp + 0.5f).toInt()
}

fun Context.spToPx(sp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        resources.displayMetrics
    )
}
