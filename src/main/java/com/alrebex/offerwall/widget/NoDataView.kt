/*
 * Empty-state view: inflates roulax_layout_nodata into itself and shows the noDataText attribute
 * in its roulax_nodata_content text view.
 */
package com.alrebex.offerwall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alrebex.open.R

class NoDataView : FrameLayout {

    private var noDataText: String = ""

    /**
     * Instances created in code pass null attrs, so they show empty text.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.RoulaxNoDataView
        )
        if (array.hasValue(R.styleable.RoulaxNoDataView_noDataText)) {
            // A missing attribute or a null string leaves the text empty.
            noDataText = array.getString(R.styleable.RoulaxNoDataView_noDataText) ?: ""
        }
        array.recycle()
        View.inflate(context, R.layout.roulax_layout_nodata, this)
        findViewById<TextView>(R.id.roulax_nodata_content).text = noDataText
    }
}
