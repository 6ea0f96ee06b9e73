package com.alrebex.ow.flowicon.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alrebex.out.ow.flowicon.OWFlowConfig
import com.alrebex.ow.flowicon.manager.internal.FlowIconSession
import com.alrebex.ow.flowicon.manager.template.RXFlowIconBaseTemplate
import com.alrebex.rcommonlib.ext.dpToPx
import java.lang.ref.WeakReference

/**
 * Puts flow icons over the content of an activity and takes them off again. Called on the main
 * thread.
 */
internal object FlowIconManager {

    fun show(activity: Activity, unitId: String, template: RXFlowIconBaseTemplate, config: OWFlowConfig, session: FlowIconSession) {
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val params = FrameLayout.LayoutParams(
            if (config.getWidth() > 0) activity.dpToPx(config.getWidth().toFloat()) else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (config.getHeight() > 0) activity.dpToPx(config.getHeight().toFloat()) else ViewGroup.LayoutParams.WRAP_CONTENT
        )
        content.addView(template, params)
        session.activity = WeakReference(activity)
        session.template = template
        // The place is known once the icon and its parent are measured.
        template.post { place(content, template, config) }
        session.visible = true
        session.listener.onShown(unitId)
    }

    private fun place(parent: View, icon: View, config: OWFlowConfig) {
        if (config.getCustomAbsoluteLocation()) {
            icon.x = parent.context.dpToPx(config.getAbsoluteLocation().first.toFloat()).toFloat()
            icon.y = parent.context.dpToPx(config.getAbsoluteLocation().second.toFloat()).toFloat()
        } else {
            icon.x = (parent.width - icon.width) * config.getPercentLocation().first / 100f
            icon.y = (parent.height - icon.height) * config.getPercentLocation().second / 100f
        }
    }

    fun findActivity(session: FlowIconSession): Activity? = session.activity?.get()

    fun hide(session: FlowIconSession) {
        session.template?.visibility = View.GONE
        session.visible = false
    }

    fun resume(session: FlowIconSession) {
        session.template?.visibility = View.VISIBLE
        session.visible = true
        session.listener.onShown(session.unitId)
    }

    fun dismiss(session: FlowIconSession) {
        remove(session)
        session.listener.onDismissed(session.unitId)
    }

    fun detach(activity: Activity, session: FlowIconSession) {
        if (findActivity(session) == activity) remove(session)
    }

    private fun remove(session: FlowIconSession) {
        session.template?.let { (it.parent as? ViewGroup)?.removeView(it) }
        session.template = null
        session.activity = null
        session.visible = false
    }
}
