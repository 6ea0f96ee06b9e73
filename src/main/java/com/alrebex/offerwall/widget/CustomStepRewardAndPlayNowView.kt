/*
 * Frame that wraps the roulax_item_step_reward layout: each of the three constructors inflates it
 * and adds it as the only child, filling the frame.
 */
package com.alrebex.offerwall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alrebex.open.R

class CustomStepRewardAndPlayNowView : FrameLayout {

    constructor(context: Context) : super(context) {
        // Inflating with attachToRoot false and then calling addView with explicit MATCH_PARENT
        // params makes the child fill the frame, whatever size the layout's root declares.
        val root = LayoutInflater.from(getContext()).inflate(R.layout.roulax_item_step_reward, this, false)
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val root = LayoutInflater.from(getContext()).inflate(R.layout.roulax_item_step_reward, this, false)
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val root = LayoutInflater.from(getContext()).inflate(R.layout.roulax_item_step_reward, this, false)
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
