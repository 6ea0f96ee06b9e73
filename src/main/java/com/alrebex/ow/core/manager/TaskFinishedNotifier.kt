/*
 * Builds a custom toast for a completed level or a task reward from one inflated layout and shows
 * it at the top of the screen. Both entry points fill the text and the app icon and then hand the
 * view to loadVcIcon. The toast is shown only after Glide delivers the vcIcon image, so a null
 * vcIcon or a failed load means no toast at all.
 */
package com.alrebex.ow.core.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alrebex.open.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.rcommonlib.utils.AppUtils
import com.alrebex.rcommonlib.ext.dpToPx

internal object TaskFinishedNotifier {

    /**
     * @param finishType 1: level完成，其他: 任务奖励
     */
    fun showTaskFinished(
        ctx: Context,
        finishType: Int,
        reward: String,
        rewardName: String?,
        vcIcon: String?,
        level: Int,
    ) {
        // With a null parent the root element's layout_* attributes are not applied; the view is
        // later set as the toast's own view.
        val notificationView =
            LayoutInflater.from(ctx).inflate(R.layout.roulax_wall_layout_taskfinished_notification, null)
                    as ViewGroup

        when (finishType) {
            1 -> {
                // For level 5 the text is "Level 5" and the color span covers indexOf("5") = 6 to
                // 7; "Level " holds no digits, so the first match is always the number.
                var spannableString = SpannableString("Level $level")
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ctx.resources.getColor(R.color.roulax_ow_level_completed_notification_color)
                    ),
                    spannableString.indexOf(level.toString()),
                    spannableString.indexOf(level.toString()) + level.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward)
                    .setText(spannableString)
                notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward_name).text =
                    ctx.getString(R.string.roulax_completed)
                // The app's own icon is shown in both branches; the reward icon goes into a
                // separate view.
                notificationView.findViewById<ImageView>(R.id.roulax_wall_tf_notification_appicon)
                    .setImageDrawable(AppUtils.getAppIcon(ctx))
            }

            else -> {
                // reward is shown as given with a plus prefix, e.g. "+50"; a null rewardName gives
                // an empty label.
                notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward).text =
                    "+" + reward
                notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward_name).text =
                    rewardName ?: ""
                notificationView.findViewById<ImageView>(R.id.roulax_wall_tf_notification_appicon)
                    .setImageDrawable(AppUtils.getAppIcon(ctx))
            }
        }

        loadVcIcon(ctx, notificationView, vcIcon)
    }

    /**
     * Same layout and text as the reward branch of showTaskFinished, without choosing by
     * finishType.
     */
    fun showReward(
        ctx: Context,
        reward: String,
        rewardName: String?,
        vcIcon: String?,
    ) {
        val notificationView =
            LayoutInflater.from(ctx).inflate(R.layout.roulax_wall_layout_taskfinished_notification, null)
                    as ViewGroup
        notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward).text =
            "+" + reward
        notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward_name).text =
            rewardName ?: ""
        notificationView.findViewById<ImageView>(R.id.roulax_wall_tf_notification_appicon)
            .setImageDrawable(AppUtils.getAppIcon(ctx))

        loadVcIcon(ctx, notificationView, vcIcon)
    }

    private fun loadVcIcon(
        ctx: Context,
        notificationView: ViewGroup,
        vcIcon: String?
    ) {
        // Nothing happens for a null vcIcon, which also means no toast is shown.
        vcIcon?.let {
            Glide.with(ctx)
                .load(it)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            ctx.dpToPx(6f)
                        )
                    )
                )
                .into(object : SimpleTarget<Drawable>() {

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        notificationView.findViewById<ImageView>(R.id.roulax_wall_tf_notification_vcicon)
                            .setImageDrawable(resource)
                        scheduleToast(notificationView)
                    }
                })
        }
    }

    private fun scheduleToast(view: View) {
        // Hands display to the main thread through ThreadUtils.runOnMain.
        ThreadUtils.runOnMain { showToast(view) }
    }

    private fun showToast(notificationView: View) {
        val toast = Toast(notificationView.context)
        toast.setGravity(Gravity.TOP, 0, 0)
        // A custom toast view is deprecated on the platform, and recent Android versions do not
        // show it while the app is in the background.
        toast.view = notificationView
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }
}
