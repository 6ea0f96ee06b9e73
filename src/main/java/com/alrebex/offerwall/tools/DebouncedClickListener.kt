/*
 * Drops rapid repeat clicks and forwards only accepted ones to onSingleClick.
 */
package com.alrebex.offerwall.tools

import android.view.View

abstract class DebouncedClickListener(private val intervalMillis: Long = 500L) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Only accepted clicks move lastClickTime: with 500 ms, clicks at 1000, 1300 and 1600 run
        // onSingleClick at 1000 and 1600.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime
            onSingleClick(v)
        } else {
            onDoubleClick(v)
        }
    }
    abstract fun onSingleClick(v: View?)

    fun onDoubleClick(v: View?) {

    }
}
