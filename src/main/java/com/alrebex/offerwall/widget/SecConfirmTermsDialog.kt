/*
 * Shows a full-screen confirmation view over the activity with two buttons and a message built
 * from a format string, in which two resource phrases are set in bold. show wires each button to
 * one of the caller's callbacks, fills in the text, then attaches the view; dismiss detaches it
 * and clears the reference. Neither button removes the view by itself.
 */
package com.alrebex.offerwall.widget

import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrebex.open.R

class SecConfirmTermsDialog {


    private var dialogView:View? = null

    fun show(
        activity: Activity,
        vcName: String,
        rejectConfirmTermesOfUsage: () -> Unit,
        acceptConfirmTermesOfUsage: () -> Unit
    ) {
        val layout = LayoutInflater.from(activity).inflate(
            com.alrebex.rcommonlib.utils.ResUtils.getLayoutId(activity,"roulax_dialog_secconfirm_termesofusage"),
            activity.window.decorView as ViewGroup, false
        )
        dialogView = layout
        // "yes" runs the reject callback, "no" the accept callback
        val yesButton = layout.findViewById<View>(R.id.roulax_dialog_secc_termes_yes)
        yesButton.setOnClickListener { rejectConfirmTermesOfUsage.invoke() }

        // dialogView was just set to layout, so this and the later !! reads refer to the same
        // view.
        val noButton = dialogView!!.findViewById<View>(R.id.roulax_dialog_secc_termes_no)
        noButton.setOnClickListener { acceptConfirmTermesOfUsage.invoke() }

        val content = dialogView!!.findViewById<TextView>(R.id.roulax_dialog_secc_termes_content)
        // The format receives three arguments: vcName, the app name, then vcName again.
        val mainStr1 = activity.getString(R.string.roulax_termes_secconfirm, vcName, com.alrebex.rcommonlib.utils.AppUtils.getAppName(activity), vcName)
        val sp = SpannableString(mainStr1)
        // Each bold phrase must occur in the formatted text; only its first occurrence is bolded,
        // from its index to index plus its length, e.g. a 6-character phrase at 20 spans 20 to 26.
        sp.setSpan(
            StyleSpan(Typeface.BOLD),
            mainStr1.indexOf(activity.getString(R.string.roulax_termes_secconfirm_bold1)),
            mainStr1.indexOf(activity.getString(R.string.roulax_termes_secconfirm_bold1)) + activity.getString(
                R.string.roulax_termes_secconfirm_bold1
            ).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        sp.setSpan(
            StyleSpan(Typeface.BOLD),
            mainStr1.indexOf(activity.getString(R.string.roulax_termes_secconfirm_bold2)),
            mainStr1.indexOf(activity.getString(R.string.roulax_termes_secconfirm_bold2)) + activity.getString(
                R.string.roulax_termes_secconfirm_bold2
            ).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        content.text = sp
        activity.addContentView(dialogView!!, ViewGroup.LayoutParams(-1, -1))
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
