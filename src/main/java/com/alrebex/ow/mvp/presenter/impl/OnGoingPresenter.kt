package com.alrebex.ow.mvp.presenter.impl

import android.content.Context
import android.content.Intent
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.ow.core.manager.TimeLimitManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.ow.mvp.view.OnGoingView
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter
import com.alrebex.tools.ClickUrlUtils
import java.lang.ref.WeakReference

/** The On-going tab's rows: open the task's app (or its link), time limits, exposure events. */
class OnGoingPresenter(view: OnGoingView, private val owConfig: OWConfig) {

    private val viewRef = WeakReference(view)

    /** Opens the app when installed, else its link; with no play time left today, the time-limit dialog. */
    fun openLink(context: Context, url: String, position: Int, item: OnGoingBean) {
        if (item.taskType == 1 && !TimeLimitManager.hasGlobalAvailableTime()) {
            viewRef.get()?.showTimeLimitDialog(position, item)
            return
        }
        val launch = context.packageManager.getLaunchIntentForPackage(item.packageName)
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            ClickUrlUtils.open(context, url)
        }
    }

    fun onButtonClicked(item: OnGoingBean, position: Int, type: OnGoingAdapter.ButtonType) {
        track("ow_ma_task_botton_click", item, position, "button" to type.ordinal)
    }

    fun onItemCompleteExposure(item: OnGoingBean, position: Int) {
        track("ow_ma_task_impression", item, position)
    }

    fun onTimeLockClick(item: OnGoingBean, position: Int) {
        viewRef.get()?.showTimeLimitDialog(position, item)
    }

    fun onTimeLimitConfirm(item: OnGoingBean, position: Int) {
        track("ow_ma_time_ppwindow_confirm_click", item, position)
    }

    fun onTimeLimitShown(item: OnGoingBean, position: Int) {
        track("ow_ma_time_ppwindow_impression", item, position)
    }

    private fun track(id: String, item: OnGoingBean, position: Int, vararg extra: Pair<String, Any>) {
        EventTracker.trackEventWithParams(id, owConfig.unitIdAlt, owConfig.resourceIdAlt,
            mapOf("offer_id" to item.offerId, "task_id" to item.taskId, "card_id" to position + 1) + extra)
    }
}
