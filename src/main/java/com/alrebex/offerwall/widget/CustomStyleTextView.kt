/*
 * Styles parts of a text in a builder sequence: setContent stores a SpannableString,
 * applyBoldStyle and applySizeStyle add spans to the first match of a substring, and applyContent
 * shows the result. The style calls return this for chaining. If setContent has not run, each step
 * logs an error and does nothing, and a substring that is not found skips its span.
 */
package com.alrebex.offerwall.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.TextView
import com.alrebex.rcommonlib.ext.dpToPx
import com.alrebex.rcommonlib.utils.RXLogUtil

class CustomStyleTextView : TextView {

    /**
     * Holds the text being styled; it is null until setContent, and each new setContent replaces
     * it along with all its spans.
     */
    private var spannable: SpannableString? = null

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    fun setContent(content: String): CustomStyleTextView {
        spannable = SpannableString(content)
        return this
    }

    fun applyBoldStyle(boldContent: String): CustomStyleTextView {
        if (!hasContent()) return this
        if (!spannable!!.contains(boldContent)) return this
        StyleSpan(Typeface.BOLD).let {
            // indexOf finds only the first occurrence, so later repeats of boldContent stay plain.
            val start = spannable!!.indexOf(boldContent)
            val end = start + boldContent.length
            spannable!!.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /**
     * size and restSize go through dpToPx. Example: content "Get 100 coins" with
     * sizeContent "100" gives start 4 and end 7. restSize then covers 0..3 and 8..13, so the
     * spaces at 3 and 7 keep the default size.
     */
    fun applySizeStyle(sizeContent: String, size: Int, withRest: Boolean = true, restSize: Int): CustomStyleTextView {
        if (!hasContent()) return this
        if (!spannable!!.contains(sizeContent)) return this
        AbsoluteSizeSpan(context.dpToPx(size.toFloat())).let {
            val start = spannable!!.indexOf(sizeContent)
            val end = start + sizeContent.length
            spannable!!.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Text before and after the sized part, minus the adjacent character, gets restSize
            if (withRest) {
                val rest = context.dpToPx(restSize.toFloat()).toFloat()
                // start > 1 skips the leading span when the sized part begins at 0 or 1, where the
                // range 0 to start - 1 would be empty or negative.
                if (start > 1) {
                    spannable!!.setSpan(TextSizeSpan(rest), 0, start - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // When the sized part ends the text, there is nothing after it to resize.
                if (end < spannable!!.length) {
                    spannable!!.setSpan(TextSizeSpan(rest), end + 1, spannable!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return this
    }

    fun applyContent() {
        if (!hasContent()) return
        setText(spannable)
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun hasContent(): Boolean {
        var ok = true
        if (spannable == null) {
            ok = false
            RXLogUtil.e("Use AwardTextView, please setContent first!!!")
        }
        return ok
    }
}
