/*
 * Shows a full-screen view on top of the activity's content and removes it again; show inflates a
 * layout found by name and keeps it in dialogView, and dismiss detaches that view from whatever
 * parent holds it.
 */
package com.alrebex.offerwall.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrebex.open.R

class CheatWarningDialog {

    private var dialogView:View? = null

    fun show(activity: Activity, confirmCall: () -> Unit) {
        val layout = LayoutInflater.from(activity).inflate(
            com.alrebex.rcommonlib.utils.ResUtils.getLayoutId(activity, "roulax_dialog_cheating"),
            activity.window.decorView as ViewGroup, false
        )
        dialogView = layout
        // Tapping OK only runs the callback; the overlay stays on screen until dismiss is called.
        layout.findViewById<View>(R.id.roulax_wall_cheat_ok).setOnClickListener { confirmCall.invoke() }
        activity.addContentView(layout, ViewGroup.LayoutParams(-1, -1))
    }

    fun dismiss() {
        dialogView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
        dialogView = null
    }


}
