/*
 * Applies a given typeface to a text range for both drawing and measuring, faking any bold or
 * italic style the current paint had that the new typeface lacks.
 */
package com.alrebex.offerwall.widget

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface) :
    MetricAffectingSpan() {


    // Fakes the bold/italic styles of the current typeface that the new one lacks
    private fun applyTypeface(paint: Paint, typeface: Typeface) {
        val oldTypeface: Typeface? = paint.typeface
        val oldStyle = oldTypeface?.style ?: 0
        val newStyle = typeface.style
        // Example: old style BOLD_ITALIC (3), new BOLD (1): 3 and not 1 is 2, so only italic is
        // faked, with a skew.
        val need = oldStyle and newStyle.inv()
        if (need and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (need and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }

    override fun updateDrawState(drawState: TextPaint) {
        applyTypeface(drawState, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }
}
