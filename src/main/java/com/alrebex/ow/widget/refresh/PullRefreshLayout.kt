package com.alrebex.ow.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A layout whose content can be pulled down (refresh) or up (load more). mode is a bit set:
 * 1 pull down, 2 pull up, 3 both, 0 none. A pull starts only when the content can't scroll
 * further that way; one listener call per pull, until finishRefresh.
 */
class PullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: PullRefreshListener? = null
    private var mode = 0
    private var refreshing = false
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnRefreshListener(listener: PullRefreshListener) {
        this.listener = listener
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun finishRefresh() {
        refreshing = false
    }

    private fun pullDirection(dy: Float): Int = when {
        dy > touchSlop && mode and 1 != 0 && !canChildScroll(-1) -> 1
        dy < -touchSlop && mode and 2 != 0 && !canChildScroll(1) -> 2
        else -> 0
    }

    private fun canChildScroll(direction: Int): Boolean =
        (0 until childCount).any { getChildAt(it).canScrollVertically(direction) }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> return !refreshing && pullDirection(ev.y - downY) != 0
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && !refreshing) {
            when (pullDirection(event.y - downY)) {
                1 -> { refreshing = true; listener?.onPullDownRefresh() }
                2 -> { refreshing = true; listener?.onPullUpRefresh() }
            }
        }
        return true
    }
}
