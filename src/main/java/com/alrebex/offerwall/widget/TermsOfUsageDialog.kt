/*
 * Shows a full-screen terms view over the activity with reject and accept buttons and styles the
 * layout's own message text: two "here" words become bold, coloured links to fixed documents, and
 * several fixed phrases become bold and coloured. show wires the buttons to the caller's
 * callbacks, builds the spans, enables link clicks, then attaches the view; dismiss detaches it.
 * Neither button removes the view by itself.
 */
package com.alrebex.offerwall.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrebex.open.R
import com.alrebex.tools.ClickUrlUtils

class TermsOfUsageDialog {

    /**
     * Opens a fixed document address through ClickUrlUtils using the TextView's context; the
     * start, success and failure callbacks are empty, so nothing here reacts to the outcome.
     */
    private class FirstTermsLinkSpan(val textView: TextView) : ClickableSpan() {
        override fun onClick(widget: View) {
            ClickUrlUtils.openUrl(
                textView.context,
                "https://onedrive.live.com/view.aspx?resid=PLACEHOLDER_RESOURCE_ID!108&ithint=file%2cdocx&authkey=PLACEHOLDER_AUTH_KEY_1",
                object : ClickUrlUtils.DownloadListener2 {
                    override fun onStart() {

                    }

                    override fun onSucceed() {

                    }

                    override fun onFailed(error: String) {

                    }
                })
        }
    }

    /**
     * Same as FirstTermsLinkSpan but for the second document, linked from the "here" in "here
     * respectively".
     */
    private class SecondTermsLinkSpan(val textView: TextView) : ClickableSpan() {
        override fun onClick(widget: View) {
            ClickUrlUtils.openUrl(
                textView.context,
                "https://onedrive.live.com/view.aspx?resid=PLACEHOLDER_RESOURCE_ID!112&ithint=file%2cdocx&authkey=PLACEHOLDER_AUTH_KEY_2",
                object : ClickUrlUtils.DownloadListener2 {
                    override fun onStart() {

                    }

                    override fun onSucceed() {

                    }

                    override fun onFailed(error: String) {

                    }
                })
        }
    }

    private var dialogView:View? = null

    fun show(activity: Activity, rejectTermesOfUsage: () -> Unit, acceptTermesOfUsages: () -> Unit) {
        val layout = LayoutInflater.from(activity).inflate(
            com.alrebex.rcommonlib.utils.ResUtils.getLayoutId(activity,"roulax_dialog_termesofusage"),
            activity.window.decorView as ViewGroup, false
        )
        dialogView = layout
        val rejectButton = layout.findViewById<View>(R.id.roulax_termes_reject)
        rejectButton.setOnClickListener { rejectTermesOfUsage.invoke() }

        val acceptButton = dialogView!!.findViewById<View>(R.id.roulax_termes_accept)
        acceptButton.setOnClickListener { acceptTermesOfUsages.invoke() }

        // Styling works on the text already set in the layout, so every phrase searched below must
        // appear in it exactly, including case; each span covers only the first occurrence.
        val content = dialogView!!.findViewById<TextView>(R.id.roulax_dialog_termes_content)
        val color = Color.parseColor("#414141")
        val mainStr: String = content.text.toString()
        val sp = SpannableString(mainStr)

        // Offset 10 skips "available " so only "here" is styled and linked
        sp.setSpan(StyleSpan(Typeface.BOLD), mainStr.indexOf("available here") + 10, mainStr.indexOf("available here") + 10 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Worked example: if "available here" starts at 50, the bold, link and colour spans all
        // cover 60 to 64, the word "here".
        sp.setSpan(
            FirstTermsLinkSpan(content),
            mainStr.indexOf("available here") + 10,
            mainStr.indexOf("available here") + 10 + 4,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        sp.setSpan(ForegroundColorSpan(color), mainStr.indexOf("available here") + 10, mainStr.indexOf("available here") + 10 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // No offset is needed here: the phrase begins with "here", so adding 4 covers just that
        // word.
        sp.setSpan(StyleSpan(Typeface.BOLD), mainStr.indexOf("here respectively"), mainStr.indexOf("here respectively") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(SecondTermsLinkSpan(content), mainStr.indexOf("here respectively"), mainStr.indexOf("here respectively") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(color), mainStr.indexOf("here respectively"), mainStr.indexOf("here respectively") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 59, 7, 14 and 20 below are the lengths of their phrases; editing a phrase means changing
        // its number too.
        sp.setSpan(StyleSpan(Typeface.BOLD), mainStr.indexOf("Installed apps (including the use duration and use history)"), mainStr.indexOf("Installed apps (including the use duration and use history)") + 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(color), mainStr.indexOf("Installed apps (including the use duration and use history)"), mainStr.indexOf("Installed apps (including the use duration and use history)") + 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        sp.setSpan(StyleSpan(Typeface.BOLD), mainStr.indexOf("Consent"), mainStr.indexOf("Consent") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(color), mainStr.indexOf("Consent"), mainStr.indexOf("Consent") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        sp.setSpan(StyleSpan(Typeface.BOLD), mainStr.indexOf("Privacy Policy"), mainStr.indexOf("Privacy Policy") + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(color), mainStr.indexOf("Privacy Policy"), mainStr.indexOf("Privacy Policy") + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        sp.setSpan(StyleSpan(Typeface.BOLD), mainStr.indexOf("Terms and Conditions"), mainStr.indexOf("Terms and Conditions") + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(color), mainStr.indexOf("Terms and Conditions"), mainStr.indexOf("Terms and Conditions") + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        content.text = sp
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so both
        // links would do nothing.
        content.movementMethod = LinkMovementMethod.getInstance()
        // -1 is MATCH_PARENT for both sides, so the view covers the whole content area.
        activity.addContentView(dialogView!!, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * Does nothing when no view is stored or it has no parent; clearing dialogView lets the next
     * show start over.
     */
    fun dismiss() {
        dialogView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
        dialogView = null
    }


}
