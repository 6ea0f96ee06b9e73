/*
 * Hosts a two-tab pager, with ongoing tasks at index 0 and completed tasks at index 1, under a
 * navigation bar and a banner image, and relays MyAppsPresenter results to the matching child
 * page. The OWConfig is read from the ow_config argument in onViewCreated, and the lazy presenter
 * and child pages depend on it, so none of them may be touched before then. Event bus observers
 * pass usage updates, reloads and refreshes on to the presenter. Tab switches, onNavToThisFragment
 * and onLeaveThisFragment call the children's onCustomResume and onCustomPause by hand, and
 * loading waits for both a permission report and the completed page's view creation.
 */
package com.alrebex.ow.mvp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alrebex.ActivityTracker
import com.alrebex.open.R
import com.alrebex.ow.bus.BusObserver
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.manager.TaskFinishedNotifier
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.ow.mvp.presenter.impl.MyAppsPresenter
import com.alrebex.ow.mvp.view.TaskListView
import com.alrebex.offerwall.widget.LoadingDialog
import com.alrebex.offerwall.widget.RXWallMyAppsNavigation
import com.bumptech.glide.Glide
import com.alrebex.rcommonlib.utils.RXLogUtil

internal class MyAppsFragment : RXBusFragment(), TaskListView {

    private val mPresenter : MyAppsPresenter by lazy { MyAppsPresenter(this, mOWConfig) }
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }
    private val mOnGoingFragment: OnGoingFragment by lazy { OnGoingFragment(mOWConfig) }
    private val mCompletedFragment: CompletedFragment by lazy {
        // The callback runs from the completed page's onViewCreated. Inside with(mPresenter),
        // loadData is the presenter's, so data loads at that moment only if the permission flag is
        // already set.
        CompletedFragment(mOWConfig) {
            with(mPresenter) {
                mHasAllFragmentViewCreated = true
                // If the permission is granted, then can trigger the Presenter to do something.
                if (mHasAllFragmentViewCreated && mHasPermission) {
                    loadData()
                }
            }
        }
    } // Completed Fragment初始化晚, 回调解决Init Data与之关联的问题

    private lateinit var mOWConfig: OWConfig
    private lateinit var mViewPager: ViewPager
    private lateinit var mNavigationBar: RXWallMyAppsNavigation
    private var mHasPermission = false
    private var mHasAllFragmentViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userVisibleHint = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        : View = inflater.inflate(R.layout.roulax_wall_fragment_myapps, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // A missing ow_config argument throws here, so initView and initObserver are skipped
            // and only a log line remains.
            mOWConfig = arguments?.getParcelable<OWConfig>("ow_config")!!
            initView(view)
            initObserver()
        } catch (e : Exception) {
            RXLogUtil.e("OWConfig must not be null!!!")
            e.printStackTrace()
        }
    }

    private fun initView(view: View) {
        mViewPager = view.findViewById(R.id.roulax_myapps_vp)
        // getItem hands back the same lazy instances on every call. Positions past 1 fall back to
        // the ongoing page, though getCount caps the pager at two. With the one-argument
        // constructor, the adapter sets userVisibleHint on the primary child.
        mViewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> mOnGoingFragment
                    1 -> mCompletedFragment
                    else -> mOnGoingFragment
                }
            }

            override fun getCount(): Int {
                return 2
            }
        }

        mNavigationBar = view.findViewById(R.id.roulax_myapps_navigation)
        mNavigationBar.bindViewPager(mViewPager)
        // The children are resumed or paused before the presenter hears of the switch.
        mNavigationBar.setOnNavClickListener { oldIndex, newIndex ->
            handleChildLifeCycle(oldIndex, newIndex)
            mPresenter.onTabChanged(oldIndex, newIndex)
        }

        val banner = view.findViewById<ImageView>(R.id.roulax_myapps_banner)
        // The banner loads only when the config carries an app image; otherwise the layout's own
        // content stays.
        mOWConfig.settingAlt?.appImage?.let {
            Glide.with(banner).load(it).into(banner)
        }
    }

    override fun showLoadingDialog() {
        mLoadingDialog.showLoading()
    }

    override fun dismissLoadingDialog() {
        mLoadingDialog.dismissLoading()
    }

    override fun showCompletedFragmentList(pResultList: List<OnGoingBean>) {
        mCompletedFragment.onCompletedListLoaded(pResultList)
    }

    override fun showCompletedFragmentNoData() {
        mCompletedFragment.onNoData()
    }

    override fun showOnGoingFragmentList(pResultList: List<OnGoingBean>) {
        mOnGoingFragment.onOnGoingListLoaded(pResultList)
    }

    override fun showOnGoingFragmentNoData() {
        mOnGoingFragment.onNoData()
    }

    override fun showEventFinishedNotification(pBean: OnGoingBean, reward: Int) {
        // Uses the tracked activity's context rather than the fragment's. The reward is shown as
        // text alongside the currency name and icon from the config, and the bean itself is not
        // read.
        TaskFinishedNotifier.showReward(
            ActivityTracker.getInstance().context,
            reward.toString(),
            mOWConfig.settingAlt?.vcName,
            mOWConfig.settingAlt?.vcIcon
        )
    }

    private fun initObserver() {
        // Usage updates with a null payload are dropped.
        registerFragmentObserverStick("ma_rlt", object : BusObserver<UsageBean> {
            override fun onChanged(t: UsageBean?) {
                t?.let {
                    mPresenter.updateUsage(it)
                }
            }
        })

        // Any value, null included, reloads the list.
        registerFragmentObserverStick("ma_rle", object : BusObserver<Boolean> {
            override fun onChanged(t: Boolean?) {
                mPresenter.reloadList()
            }
        })

        // A null payload is ignored, and any Boolean, true or false, triggers a refresh.
        registerFragmentObserverStick("cd_frl", object : BusObserver<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t == null) {
                    return
                }
                mPresenter.refreshData()
            }
        })
    }

    /**
     * 以下Life Cycle方法都是为弥补 ViewPager懒加载引起的与Tab对应的Fragment的life cycle方法都不回调缺陷
     */
    fun onNavToThisFragment() {
        // Reports the visible tab and loads data, then resumes only the child on that tab; the
        // other child is not touched.
        val currentIndex = mNavigationBar.getCurrentIndex()
        mPresenter.onTabShown(currentIndex)
        onCustomResume()

        when (currentIndex) {
            0 -> mOnGoingFragment.onCustomResume()
            1 -> mCompletedFragment.onCustomResume()
        }
    }

    fun onLeaveThisFragment() {
        val currentIndex = mNavigationBar.getCurrentIndex()
        // Mirrors onNavToThisFragment: only the child on the current tab is paused.
        onCustomPause()

        when (currentIndex) {
            0 -> mOnGoingFragment.onCustomPause()
            1 -> mCompletedFragment.onCustomPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads data on resume only while userVisibleHint is true, and onCreate clears that hint.
        if (userVisibleHint) {
            onCustomResume()
        }
    }

    private fun onCustomResume() {
        mPresenter.loadData()
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            onCustomPause()
        }
    }

    /**
     * Left empty; pausing the children happens in onLeaveThisFragment and handleChildLifeCycle.
     */
    private fun onCustomPause() {}

    /**
     * Child Tab Fragment在MyApps显示后需要触发onResume()
     */
    private fun handleChildLifeCycle(oldIndex: Int, newIndex: Int) {
        // Tapping the tab that is already selected changes nothing. For example, old 0 and new 1
        // resumes the completed page and pauses the ongoing one. Indices other than 0 and 1 do
        // nothing.
        if (oldIndex == newIndex) return

        when (newIndex) {
            0 -> {
                mOnGoingFragment.onCustomResume()
                mCompletedFragment.onCustomPause()
            }

            1 -> {
                mCompletedFragment.onCustomResume()
                mOnGoingFragment.onCustomPause()
            }
        }
    }

    fun setPermissionGot() {
        // Loads at once only if mHasAllFragmentViewCreated is already true; otherwise the
        // completed page's view-created callback is left to start loading.
        mHasPermission = true
        if (mHasAllFragmentViewCreated) {
            mPresenter.loadData()
        }
    }
}
