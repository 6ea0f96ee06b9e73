/*
 * Full-screen task-detail overlay for one discovery item, built as a FrameLayout over the
 * Activity's content. The constructor inflates the layout into itself and fills the icon, name,
 * reward line and a task list whose adapter depends on the item type. Nothing is shown until
 * attachToActivity adds the overlay to the content view. Close removes it from its parent, while
 * Play Now logs a click event and then hands the item to a DiscoveryPresenter created on first
 * use. showLoadingAnimation and hideLoading toggle the loading image by id.
 */
package com.alrebex.ow.mvp.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.open.R
import com.alrebex.ow.core.manager.TimeLimitManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.DiscoveryItem
import com.alrebex.ow.mvp.presenter.DiscoveryPresenter
import com.alrebex.ow.mvp.presenter.impl.DiscoveryPresenterImpl
import com.alrebex.ow.mvp.view.DiscoveryView
import com.alrebex.ow.mvp.view.fragment.adapter.EventTaskListAdapter
import com.alrebex.ow.mvp.view.fragment.adapter.TimeTaskListAdapter
import com.alrebex.offerwall.tools.DebouncedClickListener
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.offerwall.widget.CustomStyleTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.alrebex.rcommonlib.ext.dpToPx

/**
 * 发现页任务详情弹窗，以 FrameLayout 形式覆盖在 Activity 之上显示
 * 包含：应用信息 / 总奖励 / 任务列表 / Play Now 按钮
 */
@SuppressLint("ViewConstructor")
internal class DiscoveryDetailDialog(
    private val activity: Activity,
    discoveryView: DiscoveryView,
    discoveryItem: DiscoveryItem,
    owConfig: OWConfig,
    position: Int
) : FrameLayout(activity) {

    // 逻辑处理委托给 DiscoveryPresenter
    private val mDiscoveryPresenter: DiscoveryPresenter<DiscoveryView> by lazy {
        // Lazy, so the presenter is only constructed on the first Play Now click; a dialog closed
        // without one never builds it.
        DiscoveryPresenterImpl(discoveryView, owConfig)
    }

    companion object {
        /**
         * Empty handler: registering it makes the root clickable, so taps on the overlay are
         * consumed instead of reaching the views underneath.
         */
        private fun onRootClick(view: View) { /* 空点击，仅消费触摸事件，防止点击穿透 */ }

        /** 将 child 从其父容器中移除 */
        private fun removeFromParent(child: View, clicked: View) {
            // The parent is null if the overlay was never attached or was already removed, and
            // then nothing happens; otherwise the parent is cast to ViewGroup.
            val p = child.parent
            if (p != null) (p as ViewGroup).removeView(child)
        }
    }

    init {
        // With a non-null root, View.inflate attaches the layout to this FrameLayout and returns
        // that root, so view is the dialog itself and removing it removes the whole overlay.
        val view: View = View.inflate(activity, R.layout.roulax_wall_dialog_task_detail, this)
        view.setOnClickListener { onRootClick(it) }

        // App 图标（圆角 7dp）
        val appIcon = view.findViewById<ImageView>(R.id.roulax_task_detail_appicon)
        // The corner radius is 7dp, converted to pixels for the current density before the
        // RoundedCorners transform is built.
        Glide.with(activity)
            .load(discoveryItem.iconUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(activity.dpToPx(7f))))
            .into(appIcon)

        // App 名称
        view.findViewById<TextView>(R.id.roulax_task_detail_name).text = discoveryItem.name

        // 总奖励区域（货币图标 + 奖励文本）
        val totalRewardIcon = view.findViewById<ImageView>(R.id.roulax_task_detail_totalreward_icon)
        val setting = owConfig.setting
        // Without a setting, the reward icon keeps whatever the layout defines.
        if (setting != null) {
            Glide.with(activity).load(setting.vcIcon).into(totalRewardIcon)
        }
        view.findViewById<CustomStyleTextView>(R.id.roulax_task_detail_totalreward_text).apply {
            // A missing coin name becomes an empty string, so format still receives both
            // arguments.
            val coinName = owConfig.setting?.vcName ?: ""
            // The line is formatted from roulax_up_to with the amount and coin name, then the
            // amount's own text is passed for bolding; for example, rewardAmount 500 passes "500"
            // to applyBoldStyle.
            setContent(String.format(activity.getString(R.string.roulax_up_to), discoveryItem.rewardAmount, coinName))
                .applyBoldStyle(discoveryItem.rewardAmount.toString())
                .applyContent()
        }

        // 关闭按钮
        view.findViewById<ImageView>(R.id.roulax_task_detail_close)
            .setOnClickListener { removeFromParent(view, it) }

        // 任务列表：type=1 限时任务，其余为事件任务
        val rv = view.findViewById<RecyclerView>(R.id.roulax_task_detail_rv)
        // Type 1 uses TimeTaskListAdapter fed with timeList; any other type, including 0, uses
        // EventTaskListAdapter with eventList.
        rv.adapter = if (discoveryItem.type == 1) {
            TimeTaskListAdapter(activity, owConfig).also { it.setData(discoveryItem.timeList) }
        } else {
            EventTaskListAdapter(activity, owConfig).also { it.setData(discoveryItem.eventList) }
        }

        val loadingIcon = view.findViewById<ImageView>(R.id.roulax_task_detail_loading)

        // Play Now 按钮（防抖点击）
        view.findViewById<View>(R.id.roulax_task_detail_layout_playnow).setOnClickListener(
            object : DebouncedClickListener() {
                // The click is logged before the presenter runs, so the event is sent whatever
                // onItemClick then does.
                override fun onSingleClick(v: View?) {
                    trackPlayNowClick(position, discoveryItem, owConfig)
                    // FROM_DETAIL_PLAYNOW marks this dialog as the source; the list position is
                    // passed through unchanged.
                    mDiscoveryPresenter.onItemClick(activity, DiscoveryView.FROM_DETAIL_PLAYNOW, position, discoveryItem)
                }
            }
        )
    }

    /** 显示加载动画 */
    fun showLoadingAnimation() {
        // The image is looked up by id on each call, and the linear interpolator keeps the
        // animation at a constant rate.
        val iv = findViewById<ImageView>(R.id.roulax_task_detail_loading)
        iv.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(context, R.anim.roulax_wall_loading_temp1)
        anim.interpolator = LinearInterpolator()
        iv.startAnimation(anim)
    }

    /** 将弹窗添加到 Activity 的 content view 上 */
    fun attachToActivity() {
        // Adds the overlay at full size on top of the current content; calling again while it is
        // attached fails, since a view can have only one parent.
        activity.addContentView(
            this,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /** 隐藏加载动画 */
    fun hideLoading() {
        val iv = findViewById<ImageView>(R.id.roulax_task_detail_loading)
        // Stops the running animation before hiding the image, so it is not left animating on a
        // gone view.
        iv.clearAnimation()
        iv.visibility = View.GONE
    }

    /** 事件埋点：Play Now 按钮点击 */
    fun trackPlayNowClick(position: Int, discoveryItem: DiscoveryItem, owConfig: OWConfig) {
        // limittime_type is sent as 1 when no global available time remains, otherwise as 0.
        val hasGlobalAvailableTime: Boolean = TimeLimitManager.hasGlobalAvailableTime()
        EventTracker.trackEventWithParams(
            "ow_hp_task_dt_botton_click", owConfig.unitIdAlt, owConfig.resourceIdAlt,
            linkedMapOf<String, Any>().apply {
                put("task_id", discoveryItem.taskId)
                put("offer_id", discoveryItem.offerId)
                // card_id is one-based: position 0 is reported as 1.
                put("card_id", position + 1)
                put("limittime_type", if (!hasGlobalAvailableTime) 1 else 0)
                put("tasktype", discoveryItem.type)
            }
        )
    }
}
