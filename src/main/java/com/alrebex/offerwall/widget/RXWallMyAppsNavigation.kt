/*
 * Renders a two-button toggle bar whose buttons map to pages 0 and 1 of a ViewPager, if one is
 * bound. A click on either button goes through setCurrentIndex. That method jumps the pager
 * without animation, reports the previous and new index to the listener, records the new index and
 * restyles both buttons. The bar starts with the first button styled active and the index at 0.
 * Only clicks change the index, since setCurrentIndex is private.
 */
package com.alrebex.offerwall.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.alrebex.open.R

internal class RXWallMyAppsNavigation(context: Context, defaultAttr: AttributeSet) : ConstraintLayout(context, defaultAttr) {

    /**
     * Active and inactive styles are always applied as a text colour plus background pair, through
     * setBtnActive and setBtnInActive.
     */
    private val mActiveTextColor by lazy { 0xFFFFFFFF.toInt() }
    private val mInactiveTextColor by lazy { Color.parseColor("#838383") }
    private val mActiveBackground by lazy { R.drawable.roulax_bg_wall_myapps_nav_btn_active }
    private val mInactiveBackground by lazy { R.drawable.roulax_bg_wall_myapps_nav_btn }

    private lateinit var mOnGoingTextView: TextView
    private lateinit var mCompletedTextView: TextView

    private var mViewPager: ViewPager? = null
    private var mOnNavClickListener: ((last:Int, current: Int)->Unit)? = null

    private var mCurrentIndex = 0

    init {
        // View.inflate with a non-null root attaches the layout to this view and returns this
        // view, so the background lands on the bar itself.
        inflate(context, R.layout.roulax_wall_myapps_navigation, this).apply {
            setBackgroundResource(R.drawable.roulax_bg_wall_myapps_nav)
        }

        // The first button starts active so the styling agrees with mCurrentIndex = 0.
        findViewById<TextView>(R.id.roulax_wall_nav_ongoing).apply {
            setBackgroundResource(mActiveBackground)
            setTextColor(mActiveTextColor)
            setOnClickListener { onOngoingClick() }
            mOnGoingTextView = this
        }

        findViewById<TextView>(R.id.roulax_wall_nav_completed).apply {
            setBackgroundResource(mInactiveBackground)
            setTextColor(mInactiveTextColor)
            setOnClickListener { onCompletedClick() }
            mCompletedTextView = this
        }
    }

    private fun onOngoingClick() {
        setCurrentIndex(0)
    }

    private fun onCompletedClick() {
        setCurrentIndex(1)
    }

    private fun setBtnActive(tView: TextView) {
        tView.setBackgroundResource(mActiveBackground)
        tView.setTextColor(mActiveTextColor)
    }

    private fun setBtnInActive(tView: TextView) {
        tView.setBackgroundResource(mInactiveBackground)
        tView.setTextColor(mInactiveTextColor)
    }

    /**
     * Example: clicking the second button while on the first moves the pager to page 1, the
     * listener gets (0, 1), mCurrentIndex becomes 1 and the styles swap. Clicking the already
     * active button still notifies, for example with (1, 1).
     */
    private fun setCurrentIndex(pTitle: Int) {
        when (pTitle) {
            0 -> {
                mViewPager?.setCurrentItem(0, false)
                mOnNavClickListener?.invoke(mCurrentIndex, 0)
            }

            1 -> {
                mViewPager?.setCurrentItem(1, false)
                mOnNavClickListener?.invoke(mCurrentIndex, 1)
            }
        }
        // This is set after the listener call so the listener receives the old index as last.
        mCurrentIndex = pTitle

        setNavItemStatus(pTitle)
    }

    private fun setNavItemStatus(pIndex: Int) {
        when (pIndex) {
            0 -> {
                setBtnActive(mOnGoingTextView)
                setBtnInActive(mCompletedTextView)
            }

            1 -> {
                setBtnInActive(mOnGoingTextView)
                setBtnActive(mCompletedTextView)
            }
        }
    }

    /**
     * Only stores the pager and neither moves it nor restyles the buttons, so the pager follows
     * the bar from the next click on.
     */
    fun bindViewPager(pViewPager: ViewPager) {
        mViewPager = pViewPager
    }

    fun getCurrentIndex(): Int {
        return mCurrentIndex
    }

    fun setOnNavClickListener(pListener: (last:Int, current: Int)->Unit) {
        mOnNavClickListener = pListener
    }
}
