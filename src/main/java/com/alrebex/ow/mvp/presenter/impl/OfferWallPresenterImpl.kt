/*
 * Keeps the offer wall closed behind three ordered checks: risk control, terms of use, and
 * usage-stats permission. The checks are built as interceptors and run through an
 * InterceptorChain. When a check's condition holds, its handler shows a popup on the view and logs
 * an impression instead of proceeding. When the chain finishes, onComplete calls
 * jumpToOfferWall(true). The popup callbacks log clicks through the model, close popups, and
 * either rerun the chain from a later index or jump straight to the wall.
 */
package com.alrebex.ow.mvp.presenter.impl

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.ProtocolModel
import com.alrebex.ow.mvp.model.impl.ProtocolModelImpl
import com.alrebex.ow.mvp.presenter.OfferWallPresenter
import com.alrebex.ow.mvp.presenter.impl.interceptor.RiskControlInterceptor
import com.alrebex.ow.mvp.presenter.impl.interceptor.TermsInterceptor
import com.alrebex.ow.mvp.presenter.impl.interceptor.UsageStatsInterceptor
import com.alrebex.ow.mvp.view.OfferWallView
import com.alrebex.offerwall.rest.Interceptor
import com.alrebex.offerwall.rest.InterceptorChain
import java.lang.ref.WeakReference

/**
 * - 显示 OfferWall 前的校验流程（Risk-control * Terms * Usage-Stats *）
 * - 用户对各弹窗操作的事件通知（接受/拒绝按钮点击）
 * - 各 Tab 页面的切换事件通知
 */
internal class OfferWallPresenterImpl(
    private val config: OWConfig?,
    view: OfferWallView?
) : OfferWallPresenter<OfferWallView> {

    /**
     * Held weakly so the presenter does not keep the view alive; every use goes through get()?,
     * which turns the call into a no-op once the view is collected.
     */
    private val viewRef = WeakReference(view)
    private val model: ProtocolModel = ProtocolModelImpl(config)

    /** 构建拦截器链：风控 → 服务条款 → 使用情况统计，各拦截器均可设置弹窗展示逻辑 */
    private fun buildInterceptors(context: Context): List<Interceptor> = listOf(
        RiskControlInterceptor(config).apply {
            setHandlerChecked {
                // A risk hit shows the cheating popup and jumps with (false, 1) itself; the chain
                // is not resumed afterwards.
                viewRef.get()?.apply {
                    showCheating()
                    jumpToOfferWall(false, 1)
                }
                // This impression is logged even when the view is gone, unlike the popup calls
                // above it.
                model.trackHpAndRiskImpression()
            }
        },
        TermsInterceptor(context, model).apply {
            setHandlerChecked {
                viewRef.get()?.showTermesOfUsage()
                model.trackProtocolImpression()
            }
        },
        UsageStatsInterceptor(context).apply {
            setHandlerChecked {
                viewRef.get()?.showUsageStatsPermission()
                model.trackAuthImpression()
            }
        }
    )

    /** 驱动拦截器链，执行完毕后跳转到 OfferWall */
    private fun runInterceptorChain(context: Context, position: Int = 0) {
        // Interceptors are rebuilt on every run, so each run gets fresh instances bound to this
        // context; position picks which one in the list is handed to the chain as the start.
        InterceptorChain(
            interceptors = buildInterceptors(context),
            index = position,
            onComplete = { viewRef.get()?.jumpToOfferWall(true) }
        ).proceed()
    }

    /** 跳转到系统「使用情况访问权限」设置页，不抛出异常 */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun openUsageAccessSettings(context: Context) {
        try {
            // NEW_TASK lets the settings screen be started from a context that is not an Activity.
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Only ActivityNotFoundException is caught; on devices without this screen the call
            // simply returns.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 设备不支持该设置页，忽略
        }
    }

    // ===== OfferWallPresenter 接口实现 =======================================

    override fun onTermsRejected() {
        // Both tracking calls sit inside the apply block, so nothing is logged once the view is
        // gone.
        viewRef.get()?.apply {
            model.trackProtocolRejectClick()
            closeTermesOfUsage()
            showSecConfirmTermesOfUsage()
            model.trackProtocolIntImpression()
        }
    }

    override fun onTermsAccepted(context: Context) {
        model.trackProtocolAcceptClick()
        model.saveTermsAccepted(context, true)
        viewRef.get()?.closeTermesOfUsage()
        // Index 2 is UsageStatsInterceptor in buildInterceptors, so the risk and terms checks are
        // not rerun after acceptance.
        runInterceptorChain(context, position = 2)
    }

    override fun onCheatingDismissed() {
        model.trackRiskPopupClick()
        viewRef.get()?.closeCheating()
    }

    override fun onSecConfirmAccepted(context: Context) {
        viewRef.get()?.closeSecConfirmTermesOfUsage()
        model.trackProtocolIntNoClick()
        // Index 1 restarts at the terms check, so the terms popup appears again while the model
        // still reports the terms as not accepted.
        runInterceptorChain(context, position = 1)
    }

    override fun showOfferWall(context: Context) {
        runInterceptorChain(context)
    }

    override fun selectTab(position: Int) {
        model.trackIconClick(position)
    }

    /**
     * Logs the click and opens the settings screen; the chain is not rerun from here.
     */
    override fun onUsageAccessRequested(context: Context) {
        model.trackAuthAcceptClick()
        openUsageAccessSettings(context)
    }

    override fun onUsageStatsGranted() {
        // Does not resume the chain: it closes the popup and jumps with (false, 2), and it skips
        // both tracking calls if the view is gone.
        viewRef.get()?.apply {
            model.trackAuthRejectClick()
            closeUsageStatsPermission()
            model.trackHpImpression()
            jumpToOfferWall(false, 2)
        }
    }

    /**
     * Closes the view first, then logs trackProtocolIntYesClick even when the view is gone.
     */
    override fun onClose() {
        viewRef.get()?.close()
        model.trackProtocolIntYesClick()
    }
}
