/*
 * Adds a full-screen view over the activity's content, built from a layout looked up by name and
 * sized to fill its parent, and removes it again in dismiss, which clears the stored reference.
 */
package com.alrebex.offerwall.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrebex.open.R

class DiscoveryTimeLimitDialog {

    private var dialogView:View? = null

    fun show(activity: Activity, confirmBlock: () -> Unit) {
        val layout = LayoutInflater.from(activity).inflate(
            com.alrebex.rcommonlib.utils.ResUtils.getLayoutId(activity,"roulax_dialog_discovery_timelimit"),
            activity.window.decorView as ViewGroup, false
        )
        dialogView = layout
        layout.findViewById<View>(R.id.roulax_dialog_discovery_timelimit_confirm)
            .setOnClickListener { confirmBlock.invoke() }
        // Calling show twice without dismiss stacks two views; dialogView keeps only the newer
        // one, so dismiss removes that one alone.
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
