/*
 * Drives a two-tab navigation, indexes 0 and 1, in which each tab has a background, an icon and a
 * text colour that follow the selection, and an optional ViewPager is kept in step. Tab clicks and
 * external calls both go through setCurrentIndex. It restyles both tabs, jumps the pager without
 * animation, notifies the listener with the old and new index and then stores the new one. Binding
 * a pager immediately selects index 0, so a listener registered before binding fires at bind time.
 */
package com.alrebex.offerwall.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alrebex.open.R

internal class RXWallNavigation(context: Context, defaultAttr: AttributeSet) : FrameLayout(context, defaultAttr) {

    private val mActiveTextColor by lazy { Color.parseColor("#690CB5") }
    private val mInactiveTextColor by lazy { Color.parseColor("#C3C3C3") }
    private val mActiveBackground by lazy { R.drawable.roulax_bg_wall_nav_active_temp1 }
    /**
     * The inactive background is a colour int applied with setBackgroundColor, while the active
     * one is a drawable resource applied with setBackgroundResource, so the two values are not
     * interchangeable.
     */
    private val mInactiveBackground by lazy { Color.parseColor("#FFFFFF") }

    private lateinit var discoveryActiveView: View
    private lateinit var discoveryIconView: ImageView
    private lateinit var discoveryTextView: TextView

    private lateinit var myAppsActiveView: View
    private lateinit var myAppsIconView: ImageView
    private lateinit var myAppsTextView: TextView

    private var viewPager: ViewPager? = null
    private var onNavClickListener: ((last:Int, current: Int)->Unit)? = null

    private var currentIndex = 0

    init {
        inflate(context, R.layout.roulax_wall_navigation, this)

        // This view is both the click target and the view whose background marks the selected tab.
        this.discoveryActiveView = findViewById<View>(R.id.roulax_wall_nav_discovery_active).apply {
            setOnClickListener { onDiscoveryClick() }
        }
        this.discoveryIconView = findViewById(R.id.roulax_wall_nav_discovery_icon)
        this.discoveryTextView = findViewById(R.id.roulax_wall_nav_discovery_text)

        this.myAppsActiveView = findViewById<View>(R.id.roulax_wall_nav_myapps_active).apply {
            setOnClickListener { onMyAppsClick() }
        }
        this.myAppsIconView = findViewById(R.id.roulax_wall_nav_myapps_icon)
        this.myAppsTextView = findViewById(R.id.roulax_wall_nav_myapps_text)
    }

    private fun onDiscoveryClick() {
        setCurrentIndex(0)
    }

    private fun onMyAppsClick() {
        setCurrentIndex(1)
    }

    fun setOnNavClickListener(pListener: (last:Int, current: Int)->Unit) {
        onNavClickListener = pListener
    }

    private fun showMyAppsTab() {
        this.discoveryActiveView.setBackgroundColor(mInactiveBackground)
        this.discoveryIconView.setImageResource(R.drawable.roulax_icon_nav_discovery_inactive_temp1)
        this.discoveryTextView.setTextColor(mInactiveTextColor)

        this.myAppsActiveView.setBackgroundResource(mActiveBackground)
        this.myAppsIconView.setImageResource(R.drawable.roulax_icon_nav_myapps_active_temp1)
        this.myAppsTextView.setTextColor(mActiveTextColor)

        viewPager?.setCurrentItem(1, false)
    }

    /**
     * Any index other than 1, for example 0 or 2, shows the discovery tab and pager page 0, yet
     * currentIndex records the value as passed. The listener fires even when the index is
     * unchanged.
     */
    fun setCurrentIndex(pIndex: Int) {
        when (pIndex) {
            1 -> showMyAppsTab()
            else -> showDiscoveryTab()
        }
        onNavClickListener?.invoke(currentIndex, pIndex)
        currentIndex = pIndex
    }

    /**
     * On a first bind currentIndex is still 0, so a listener that is already registered receives
     * (0, 0).
     */
    fun bindViewPager(viewPage: ViewPager) {
        viewPager = viewPage
        setCurrentIndex(0)
    }

    private fun showDiscoveryTab() {
        this.discoveryActiveView.setBackgroundResource(mActiveBackground)
        this.discoveryIconView.setImageResource(R.drawable.roulax_icon_nav_discovery_active_temp1)
        this.discoveryTextView.setTextColor(mActiveTextColor)

        this.myAppsActiveView.setBackgroundColor(mInactiveBackground)
        this.myAppsIconView.setImageResource(R.drawable.roulax_icon_nav_myapps_inactive_temp1)
        this.myAppsTextView.setTextColor(mInactiveTextColor)

        viewPager?.setCurrentItem(0, false)
    }
}
