/*
 * ViewPager that ignores swipes: noScroll is set true in its only constructor, so pages change
 * only programmatically, such as through setCurrentItem.
 */
package com.alrebex.offerwall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager: ViewPager {

    private val noScroll: Boolean

    constructor(context: Context, attr: AttributeSet): super(context, attr) {
        noScroll = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false never claims the gesture, so child views keep receiving touches.
        if (noScroll) return false
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (noScroll) return false
        return super.onTouchEvent(ev)
    }
}
