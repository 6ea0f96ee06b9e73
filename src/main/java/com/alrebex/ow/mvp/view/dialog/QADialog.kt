/*
 * Full-screen FAQ overlay laid over the Activity's content. The constructor inflates the layout
 * into itself and fills three RecyclerViews. Each gets its own QAAdapter tagged "general",
 * "discovery" or "rewards", plus a hard-coded list of question and answer pairs. The texts live in
 * code rather than string resources, so wording changes happen here. show() logs an impression and
 * attaches the overlay, and the back button detaches it. The same owConfig feeds both the adapters
 * and the impression event.
 */
package com.alrebex.ow.mvp.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.open.R
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.QAItem
import com.alrebex.ow.mvp.view.fragment.adapter.QAAdapter
import com.alrebex.offerwall.track.EventTracker

/**
 * 常见问题（FAQ）弹窗，通过 addContentView 直接覆盖在 Activity 之上显示
 * 包含 3 类问题：通用问题 / 发现页相关 / 奖励相关
 */
@SuppressLint("ViewConstructor")
internal class QADialog(
    private val activity: Activity,
    private val owConfig: OWConfig
) : FrameLayout(activity) {

    /** 将弹窗自身从父容器中移除 */
    private fun removeFromParent(child: View, clicked: View) {
        // The parent is null when the overlay is not attached, so a second removal does nothing;
        // when attached, the parent is cast to ViewGroup to remove the child.
        val p = child.parent
        if (p != null) (p as ViewGroup).removeView(child)
    }

    init {
        // Inflating with this as root attaches the layout and returns this, so view and the dialog
        // are the same object; the back button therefore removes the whole overlay.
        val view: View = View.inflate(activity, R.layout.roulax_layout_fragment_qa, this)

        // [问题 1] 通用问题：ow 如何工作
        val rv1 = view.findViewById<RecyclerView>(R.id.roulax_question_rv_1)
        // Each adapter gets the same activity and owConfig plus a category string; here the string
        // is only passed through.
        val generalAdapter = QAAdapter(activity, owConfig, "general")
        // A single entry; in each QAItem the first argument is the question text and the second is
        // the answer.
        generalAdapter.setData(
            listOf(
                QAItem(
                    "How does Velmora ow work\uff1f",
                    "Velmora ow rewards you for the time.you spend in apps.Pick any apps from your apps feed,play it and profit from the first minute!The longer you play the game,the more rewards tiy will earn.You need to open the app you want to play, so we can time and issue rewards for you"
                )
            )
        )
        // Data is set before the adapter is attached to its list.
        rv1.adapter = generalAdapter

        // [问题 2] 发现页相关：任务待审核 / 没有新应用 / 跳转应用商店 / 更换推荐应用
        val rv2 = view.findViewById<RecyclerView>(R.id.roulax_question_rv_2)
        // Four entries: pending status, an empty feed, forwarding to the store, and changing the
        // feed's apps.
        val discoveryAdapter = QAAdapter(activity, owConfig, "discovery")
        discoveryAdapter.setData(
            listOf(
                QAItem(
                    "I selected an app, but it shows as 'pending'",
                    "When the status of the task is Pending, please wait patiently. Our reward distribution needs the approval of the advertiser. You can continue to play the game. If the advertiser approves, we will distribute the reward to you according to your game time!"
                ),
                QAItem(
                    "Why do I not see new apps to collect rewards with?",
                    "Our recommendation system determines whether an app is suitable for you or not. It looks like we currently cannot find a match for your profile or you have already tried all our offers. If you open your game feed again in a few days time, we should have some new apps for you to explore and play!"
                ),
                QAItem(
                    "I selected an app-but I keepgetting forwarded to the Play Store!",
                    "Don't worry, this is what should happen! We can only reward your Velmora ow if you get the app from the Google Play Store."
                ),
                QAItem(
                    "How can I get different apps in my app feed?",
                    "Our recommendation system handpicks those offers that you are guaranteed to love the most! Why don't you try them out to convince yourself? If you don't like the apps for some reasons, you can always come back in a few days time - we add new apps on a regular basis, so they will end up in your suggestions at some point."
                )
            )
        )
        rv2.adapter = discoveryAdapter

        // [问题 3] 积分相关：为何不给积分 / 积分太少 / 安装后未显示 / 积分频率
        val rv3 = view.findViewById<RecyclerView>(R.id.roulax_question_rv_3)
        // Four entries: missing rewards, small rewards, apps not listed after install, and reward
        // timing.
        val rewardsAdapter = QAAdapter(activity, owConfig, "rewards")
        rewardsAdapter.setData(
            listOf(
                QAItem(
                    "Why am I not getting rewards?",
                    "Are you sure you already finished the current level completely? If not, keep playing for a few more minutes to get your reward - the \"Installed Apps\" section tells you how much more Velmora ow is needed per game. In other cases, it could also be that you already finished all the levels for this game. Why don't you try out a new game?\n\nOtherwise, you might want to refresh the game feed, restart this app or check your network connection - it could be that we have not processed all of your Velmora ow yet. We also do not grant rewards for apps that were removed from the device and downloaded again at a later time."
                ),
                QAItem(
                    "I played for very long but only got a few coins.",
                    "Keep going, you probably only need to play a few more minutes to get there! Our Velmora ow reward mechanism gets more rewarding the longer you play. While you already earn from the first minute, the levels afterwards take a bit longer to complete - but they also give you a lot higher rewards! In your \"Installed Apps\" section, you can see in real-time how long it still takes you to reach your next reward. If you feel like the time isn't moving forward, you can try refreshing the game feed or check your network connection. Probably the system only needs a few more seconds to catch up with you! After you finished the last level, you can no longer earn with your Velmora ow - but you can move on to another game and start earning from scratch!"
                ),
                QAItem(
                    "I installed an app but it is not shown in my \"Installed Apps\"section",
                    "You were probably just too fast! Please wait for the app to finish downloading to your device and refresh the offerwall. Otherwise please bear in mind that you have to get an app from the Google Play Store after you selected it from your Velmora ow game feed. If you have not downloaded the game from the Play Store or you went directly to the Play Store for the download without selecting it from the game feed, we cannot reward your Velmora ow."
                ),
                QAItem(
                    "Why don't I get rewarded every minute?",
                    "Our Velmora ow reward mechanism gets more rewarding the longer you play. While you already earn from the first minute, the levels afterwards take a bit longer to complete - but they also give you a lot higher rewards! In your \"Installed Apps\" section, you can see in real-time how long it still takes you to reach your next reward."
                )
            )
        )
        // All three lists are filled inside init, so the dialog is complete before show() runs.
        rv3.adapter = rewardsAdapter

        // 返回按钮
        view.findViewById<ImageView>(R.id.btn_question_back).setOnClickListener { removeFromParent(view, it) }
    }

    /**
     * 显示 FAQ 弹窗，并上报展示事件
     */
    fun show() {
        // The impression event is sent on every show() call, before the view is attached.
        EventTracker.trackEvent(
            "ow_sp_impression",
            owConfig.unitIdAlt,
            owConfig.resourceIdAlt
        )
        // Adds the overlay at full size on top of the existing content. Calling show() again while
        // attached fails because the view already has a parent, but after the back button detaches
        // it, it can be shown again.
        activity.addContentView(
            this,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

}
