/*
 * Full-screen offer wall screen that shows two tabs in a pager and acts as the view for a
 * presenter that runs a consent flow before content loads. onCreate reads the config from the
 * intent, sets up the load tracker, the layout, the pager and the navigation bar, then asks the
 * presenter to start. The presenter calls back here to show or close the terms dialog, the second
 * confirmation, the cheating warning and a usage-stats permission overlay, and finally calls
 * jumpToOfferWall. onResume treats a still-attached overlay as a return from the permission step
 * and restarts the flow.
 */
package com.alrebex.ow.mvp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alrebex.open.R
import com.alrebex.ow.core.manager.UnActionTaskManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.presenter.OfferWallPresenter
import com.alrebex.ow.mvp.presenter.impl.OfferWallPresenterImpl
import com.alrebex.ow.mvp.view.OfferWallView
import com.alrebex.ow.mvp.view.fragment.DiscoveryFragment
import com.alrebex.ow.mvp.view.fragment.MyAppsFragment
import com.alrebex.offerwall.track.LoadTracker
import com.alrebex.offerwall.widget.CheatWarningDialog
import com.alrebex.offerwall.widget.RXWallNavigation
import com.alrebex.offerwall.widget.SecConfirmTermsDialog
import com.alrebex.offerwall.widget.TermsOfUsageDialog
import com.alrebex.offerwall.widget.UsageStatPermissionDialog
import com.alrebex.rcommonlib.utils.AppUtils
import com.alrebex.rcommonlib.utils.ResUtils

class RXWallActivity : FragmentActivity(), OfferWallView {

    /**
     * Set in onCreate before any lazy member below is first touched, so the fragments and
     * presenter built from it see the intent's config.
     */
    private var mConfig: OWConfig? = null
    private lateinit var mViewPager: ViewPager
    private var mNavView: RXWallNavigation? = null
    private var mUsageStatsView: UsageStatPermissionDialog? = null
    private var mNoAuthView: View? = null

    /**
     * The return callback finishes the whole activity.
     */
    private val mDiscoveryFragment by lazy {
        DiscoveryFragment().apply {
            setOWSettingBundle(this)
            setOnReturnListener { finish() }
        }
    }

    private val mMyAppsFragment by lazy {
        MyAppsFragment().apply { setOWSettingBundle(this) }
    }

    private val mTermesOfUsageDialog by lazy {
        TermsOfUsageDialog()
    }

    private val mSecConfirmTermesOfUsageDialog by lazy {
        SecConfirmTermsDialog()
    }

    private val mCheatingDialog by lazy {
        CheatWarningDialog()
    }

    /**
     * Created on first use, at the latest by showOfferWall in onCreate, and holds this activity as
     * its view.
     */
    private val mUsageStatsPermissionPresenter: OfferWallPresenter<OfferWallView> by lazy {
        OfferWallPresenterImpl(mConfig,this)
    }

    private fun initView() {
        mViewPager = findViewById(R.id.roulax_wall_viewpager)
        // The pager always has two pages, and any other position falls back to the discovery
        // fragment.
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager){
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment {
                return when(position){
                    0 -> mDiscoveryFragment
                    1 -> mMyAppsFragment
                    else -> mDiscoveryFragment
                }
            }
        }
        mNavView = findViewById<RXWallNavigation>(R.id.roulax_wall_nav_layer).apply {
            bindViewPager(mViewPager)
            // Re-clicks on the current tab are dropped, so the fragments and the presenter are not
            // notified twice. Switching to tab 0 tells both fragments, while switching to tab 1
            // only tells My Apps.
            setOnNavClickListener { lastTabIndex, newTabIndex ->
                if (lastTabIndex == newTabIndex) {
                    return@setOnNavClickListener
                }
                when (newTabIndex) {
                    0 -> {
                        mDiscoveryFragment.onNavToThisFragment()
                        mMyAppsFragment.onLeaveThisFragment()
                    }

                    1 ->  mMyAppsFragment.onNavToThisFragment()
                }
                mUsageStatsPermissionPresenter.selectTab(newTabIndex)
            }
        }
    }

    /**
     * Fragments get the config under the same "ow_config" key the intent uses in onCreate.
     */
    private fun setOWSettingBundle(fragment: Fragment) {
        val bundle = Bundle()
        bundle.putParcelable("ow_config", mConfig)
        fragment.arguments = bundle
    }

    override fun close() {
        finish()
    }

    override fun closeCheating() {
        mCheatingDialog.dismiss()
    }

    override fun closeSecConfirmTermesOfUsage() {
        mSecConfirmTermesOfUsageDialog.dismiss()
    }

    override fun closeTermesOfUsage() {
        mTermesOfUsageDialog.dismiss()
    }

    override fun closeUsageStatsPermission() {
        // Clearing the field makes later calls no-ops, and it is the signal onResume checks.
        mUsageStatsView?.let {
            val parent = it.parent
            if(parent != null) {
                (parent as ViewGroup).removeView(it)
            }
            mUsageStatsView = null
        }
    }

    override fun jumpToOfferWall(result: Boolean, code: Int) {
        // On success both tabs are told that loading may proceed. On failure only the discovery
        // tab shows an error for the given code.
        if (result) {
            mDiscoveryFragment.initContentList()
            mMyAppsFragment.setPermissionGot()
        } else {
            mDiscoveryFragment.showErrorNoData(code)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mConfig = intent.getParcelableExtra("ow_config")
        mConfig?.let {
            LoadTracker.instance.configure(it.originImpressionUrlAlt, it.originAppendParamsAlt,it.unitIdAlt, it.adType)
        }
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The layout is looked up by resource name at runtime rather than by a generated id.
        val layoutId = ResUtils.getLayoutId(this, "roulax_activity_wall")
        setContentView(layoutId)
        initView()
        mUsageStatsPermissionPresenter.showOfferWall(this)
    }

    public override fun onResume() {
        super.onResume()
        // A non-null overlay here means the permission step was shown and the user has come back.
        // The overlay is removed and the presenter re-runs the flow so it can check the permission
        // again.
        if (mUsageStatsView != null) {
            closeUsageStatsPermission()
            mUsageStatsPermissionPresenter.showOfferWall(this)
        }

        // Runs on every resume, whether or not the overlay was present.
        UnActionTaskManager.checkPendingTasks()
    }

    override fun showCheating() {
        // Closing the warning hands control back to the presenter.
        mCheatingDialog.show(this) {
            mUsageStatsPermissionPresenter.onCheatingDismissed()
        }
    }

    override fun showSecConfirmTermesOfUsage() {
        mSecConfirmTermesOfUsageDialog.show(
            activity = this,
            vcName = mConfig?.settingAlt?.vcName ?: "",
            rejectConfirmTermesOfUsage = {
                mUsageStatsPermissionPresenter.onClose()
            },
            acceptConfirmTermesOfUsage = {
                mUsageStatsPermissionPresenter.onSecConfirmAccepted(this)
            }
        )
    }

    override fun showTermesOfUsage() {
        mTermesOfUsageDialog.show(
            activity = this,
            rejectTermesOfUsage = {
                mUsageStatsPermissionPresenter.onTermsRejected()
            },
            acceptTermesOfUsages = {
                mUsageStatsPermissionPresenter.onTermsAccepted(this)
            }
        )
    }

    override fun showUsageStatsPermission() {
        // Reject routes to onUsageStatsGranted, while accept routes to onUsageAccessRequested with
        // this activity, which it can use to open the permission screen.
        val permissionDialog = UsageStatPermissionDialog(this).apply {
            setRejectListener {
                mUsageStatsPermissionPresenter.onUsageStatsGranted()
            }
            setAcceptListener {
                mUsageStatsPermissionPresenter.onUsageAccessRequested(this@RXWallActivity)
            }
        }
        val appName = AppUtils.getAppName(this)
        permissionDialog.findViewById<ImageView>(R.id.roulax_usagestats_appicon).apply {
            setImageDrawable(AppUtils.getAppIcon(this@RXWallActivity))
        }
        permissionDialog.findViewById<TextView>(R.id.roulax_usagestats_appname).apply {
            text = appName
        }
        permissionDialog.findViewById<TextView>(R.id.roulax_usagestats_content).apply {
            // The dialog's content string takes the host app's name as its format argument.
            text = String.format(
                permissionDialog.context.getString(R.string.roulax_permission_dialog_content),
                appName
            )
        }
        mUsageStatsView = permissionDialog
        // Both -1 values mean MATCH_PARENT, so the overlay is laid over the whole existing content
        // instead of replacing it.
        addContentView(permissionDialog, ViewGroup.LayoutParams(-1, -1))
        // The animation starts only after the overlay has been attached.
        mUsageStatsView!!.startDemoAnimation()
    }
}
