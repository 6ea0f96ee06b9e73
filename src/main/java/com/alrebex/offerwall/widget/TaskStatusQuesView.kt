/*
 * Builds an overlay that shows a status text bubble placed relative to a given Y coordinate. It
 * shows the available text for status 2 and the pending text for any other status, and removes
 * itself from its parent on the first touch of its background view.
 */
package com.alrebex.offerwall.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrebex.open.R
import com.alrebex.rcommonlib.ext.dpToPx
import com.alrebex.rcommonlib.utils.RXLogUtil

@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
internal class TaskStatusQuesView(
    context: Context,
    pYPosition: Int,
    pStatus: Int
) : ConstraintLayout(context) {

    init {
        View.inflate(context, R.layout.roulax_wall_layout_task_status_ques, this)

        val tvContent = findViewById<TextView>(R.id.roulax_wall_task_status_ques_content)

        val offset = context.dpToPx(12f).toFloat()
        val screenHeight = this.resources.displayMetrics.heightPixels
        // Y grows downward. On a 2000 px tall screen a Y of 1500 gives isTop true and puts the
        // bubble above the point, while 800 places it 12 dp below.
        val isTop = screenHeight / 2 < pYPosition
        RXLogUtil.d("is top $isTop, $pYPosition")
        if (isTop) {
            tvContent.setBackgroundResource(R.drawable.roulax_wall_img_bg_task_status_down)
            // The bubble's height is known only after layout, so the upward placement is deferred
            // with post.
            tvContent.post {
                tvContent.y = pYPosition - tvContent.height - offset
            }
        } else {
            tvContent.y = pYPosition + offset
        }
        // An empty click listener makes the bubble clickable, so the bubble consumes its own taps.
        tvContent.setOnClickListener { }

        val content = if(pStatus == 2) this.resources.getString(R.string.roulax_content_available) else this.resources.getString(R.string.roulax_content_pending)
        tvContent.text = content

        findViewById<View>(R.id.roulax_wall_task_status_ques_bg)
            .setOnTouchListener { v, event ->
                RXLogUtil.d("task status view on touch")
                // The listener returns true for every event, so the first one, ACTION_DOWN,
                // already dismisses.
                dismiss()
                return@setOnTouchListener true
            }

    }

    /**
     * Does nothing when detached; any exception from removal is printed, not thrown.
     */
    private fun dismiss() {
        try {
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
