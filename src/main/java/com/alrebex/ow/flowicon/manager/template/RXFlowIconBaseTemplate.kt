package com.alrebex.ow.flowicon.manager.template

import android.content.Context
import android.widget.FrameLayout
import com.alrebex.out.ow.flowicon.OWFlowConfig
import com.alrebex.ow.flowicon.manager.internal.FlowIconSession

/**
 * The view of a flow icon; each template id lays it out its own way.
 */
internal abstract class RXFlowIconBaseTemplate(
    context: Context,
    val templateId: Int,
    protected val config: OWFlowConfig,
    protected val session: FlowIconSession
) : FrameLayout(context) {

    protected var onClose: (() -> Unit)? = null

    /** Builds the views and loads the icon's image. */
    abstract fun initView(imageUrl: String)

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }
}
