package com.alrebex.ow.flowicon.manager.template

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.alrebex.out.ow.flowicon.OWFlowConfig
import com.alrebex.ow.flowicon.manager.internal.FlowIconSession
import com.alrebex.rcommonlib.ext.dpToPx
import com.alrebex.rcommonlib.ext.loadImage

/**
 * The plain flow icon: the offer wall's image, 60 dp square, with a small close mark at its
 * top right corner.
 */
internal class RXFlowIconTemplateO(
    context: Context,
    templateId: Int,
    config: OWFlowConfig,
    session: FlowIconSession
) : RXFlowIconBaseTemplate(context, templateId, config, session) {

    lateinit var imageView: ImageView
    lateinit var closeView: TextView

    override fun initView(imageUrl: String) {
        val size = context.dpToPx(60f)
        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            loadImage(imageUrl)
        }
        addView(imageView, LayoutParams(size, size))
        closeView = TextView(context).apply {
            text = "×"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setOnClickListener { onClose?.invoke() }
        }
        val mark = context.dpToPx(18f)
        addView(closeView, LayoutParams(mark, mark, Gravity.TOP or Gravity.END))
    }
}
