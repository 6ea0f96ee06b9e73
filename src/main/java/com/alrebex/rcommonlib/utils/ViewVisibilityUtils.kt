package com.alrebex.rcommonlib.utils

import android.graphics.Rect
import android.view.View

object ViewVisibilityUtils {
    /** Whether at least ratio of the view's area is on screen. */
    fun isVisible(view: View, ratio: Float): Boolean {
        val rect = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(rect)) return false
        val area = view.width.toLong() * view.height
        return area > 0 && rect.width().toLong() * rect.height() >= area * ratio
    }
}
