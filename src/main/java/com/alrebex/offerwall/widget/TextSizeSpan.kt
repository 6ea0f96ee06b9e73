/*
 * Draws a range of text at a fixed size, measuring and drawing with a copy of the incoming paint
 * so the original paint keeps its size.
 */
package com.alrebex.offerwall.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

class TextSizeSpan(private val textSize: Float) : ReplacementSpan() {

    private fun createTextPaint(paint: Paint): TextPaint {
        val textPaint = TextPaint(paint)
        textPaint.textSize = textSize
        return textPaint
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val subText = text.subSequence(start, end)
        val textPaint = createTextPaint(paint)
        // Example with top 0, bottom 40, baseline y 30, ascent -20, descent 5: (5+60-20)/2 = 22 by
        // integer division, minus 20 gives 2, so the baseline moves to 28.
        val metrics = textPaint.fontMetricsInt
        // Shift the baseline so the resized text is centered vertically in the line
        canvas.drawText(
            subText.toString(),
            x,
            (y - ((metrics.descent + y + y + metrics.ascent) / 2 - (bottom + top) / 2)).toFloat(),
            textPaint
        )
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val subText = text.subSequence(start, end)
        val textPaint = createTextPaint(paint)
        // fm is not changed, so the line height comes from the surrounding text, not the new size.
        return textPaint.measureText(subText.toString()).toInt()
    }
}
