/*
 * Shows the offer list of the discovery screen as a pull-to-refresh RecyclerView, with the
 * presenter doing loading, reporting and jumps and calling back into the view methods here.
 * onViewCreated reads the OWConfig argument, builds the views and adapter, starts loading if
 * initContentList was asked for earlier, then registers the bus observers. setOfferList adds a
 * one-shot global layout listener that hides the loading dialog and starts exposure counting once
 * the rows are laid out. Exposure timing is cancelled on drag, pause or hiding and recalculated on
 * idle, resume, layout and navigation. Play-now and detail clicks go through the presenter's
 * onJump, with a mask view over the activity until its callback runs.
 */
package com.alrebex.ow.mvp.view.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.alrebex.open.R
import com.alrebex.ow.bus.BusObserver
import com.alrebex.ow.bus.BusRegistry
import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.core.manager.ExposureTracker
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.DiscoveryItem
import com.alrebex.ow.mvp.presenter.DiscoveryPresenter
import com.alrebex.ow.mvp.presenter.impl.DiscoveryPresenterImpl
import com.alrebex.ow.mvp.view.DiscoveryView
import com.alrebex.ow.mvp.view.dialog.DiscoveryDetailDialog
import com.alrebex.ow.mvp.view.dialog.QADialog
import com.alrebex.ow.mvp.view.fragment.adapter.DiscoveryRecycleViewAdapter
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.offerwall.widget.DiscoveryTimeLimitDialog
import com.alrebex.offerwall.widget.LoadingDialog
import com.alrebex.offerwall.widget.NoDataView
import com.alrebex.ow.widget.refresh.PullRefreshLayout
import com.alrebex.ow.widget.refresh.PullRefreshListener
import com.bumptech.glide.Glide
import com.alrebex.rcommonlib.utils.RXLogUtil

class DiscoveryFragment : RXBusFragment(), DiscoveryView, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Read from the "ow_config" argument in onViewCreated; many members use it with !!, so they
     * must run after it is set.
     */
    private var mOWConfig: OWConfig? = null
    private lateinit var mQADialog: QADialog
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mNoDataView: NoDataView
    private lateinit var mErrorNoDataView: View
    private lateinit var mScrollView: NestedScrollView
    private lateinit var mRefreshView: PullRefreshLayout
    private var mLoadingView: LoadingDialog? = null
    private var mAdapter: DiscoveryRecycleViewAdapter? = null
    /**
     * Set to true by the first onGlobalLayout after setOfferList and never reset; until then
     * onResume and setUserVisibleHint leave exposure alone.
     */
    private var mHasLayout = false
    private var mOnReturnListener: (() -> Unit)? = null
    private var mDetailDialog: DiscoveryDetailDialog? = null
    private lateinit var mTimeLimitDialog: DiscoveryTimeLimitDialog
    /**
     * Set by initContentList; once true, "dic_err_nodata" events are ignored, and onViewCreated
     * repeats the load if it was requested before the view existed.
     */
    private var canLoad = false
    // 返回按钮点击时上报，-1为默认值，1、2来自dic_err_nodata事件
    private var noImpressionResult = -1

    /**
     * Built on first use and bound to mOWConfig at that moment, so the first access must come
     * after onViewCreated sets the config, or the !! throws.
     */
    private val mDiscoveryPresenter: DiscoveryPresenter<DiscoveryView> by lazy {
        DiscoveryPresenterImpl(this, mOWConfig!!)
    }

    private var maskView: View? = null

    private fun initObserver() {
        registerFragmentObserverStick(
            "bc_ri",
            object : BusObserver<UnActionTask> {
                override fun onChanged(task: UnActionTask?) {
                    // Runs under the adapter's lock so the presenter edits the adapter data while
                    // no other code synchronized on the adapter touches it.
                    mAdapter?.apply {
                        synchronized(this) {
                            task?.let {
                                mDiscoveryPresenter.removeOfferByPackage(data, task)
                            }
                        }
                    }
                }
            }
        )
        registerFragmentObserver(
            "dic_err_nodata",
            object : BusObserver<Int> {
                override fun onChanged(result: Int?) {
                    // Only values 1 and 2 change the views; any other value, or null, is ignored,
                    // and the value is stored so a later return click reports it.
                    if (canLoad) return
                    when (result) {
                        1 -> {
                            noImpressionResult = result
                            mErrorNoDataView.visibility = View.VISIBLE
                            mNoDataView.visibility = View.GONE
                        }
                        2 -> {
                            noImpressionResult = result
                            mNoDataView.visibility = View.VISIBLE
                            mErrorNoDataView.visibility = View.GONE
                        }
                    }
                }
            }
        )
    }

    private fun initView(view: View) {
        requireActivity().apply {
            mQADialog = QADialog(this, mOWConfig!!)
        }
        mRecyclerView = view.findViewById(R.id.roulax_discovery_recyclerview)
        mNoDataView = view.findViewById(R.id.roulax_discovery_nodata)
        mErrorNoDataView = view.findViewById(R.id.roulax_discovery_error_nodata)
        mScrollView = view.findViewById(R.id.roulax_discovery_scrollview)
        // The play-now click passes 1 as the source to onItemClick, which is the value
        // handlePlayNow checks to take the list-row path.
        DiscoveryRecycleViewAdapter(mOWConfig!!, mRecyclerView).apply {
            setOnItemPlayNowClickListener { position, item ->
                mDiscoveryPresenter.reportTaskClick(position, item)
                mDiscoveryPresenter.onItemClick(
                    requireContext(),
                    1,
                    position,
                    item
                )
            }
            setOnItemToDetailClickListener { position, item ->
                showTaskDetail(position, item)
            }
            setOnItemExposureListener(object :
                ExposureTracker.ExposureListener2<DiscoveryItem> {
                override fun onItemCompleteExposure(
                    position: Int,
                    item: DiscoveryItem
                ) {
                    mDiscoveryPresenter.reportTaskExposure(position, item)
                }
                override fun onItemExposure(position: Int, data: DiscoveryItem) {

                }
            })
            mAdapter = this
        }.also { mRecyclerView.adapter = it }
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging stops any pending exposure timing, and settling recounts exposure for
                // the rows now on screen.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mAdapter?.cancelExposureTask()
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mAdapter?.calculateExposure()
                    }
                }
            }
        })
        view.findViewById<View>(R.id.roulax_discovery_return)
            .setOnClickListener(this::onReturnClick)
        (view as PullRefreshLayout).run {
            setOnRefreshListener(object : PullRefreshListener {
                override fun onPullDownRefresh() {
                    mDiscoveryPresenter.refresh(requireContext())
                }

                override fun onPullUpRefresh() {
                    mDiscoveryPresenter.loadMore(requireContext())
                }
            })
            setMode(0)
            mRefreshView = this
        }
        mLoadingView = LoadingDialog(requireContext())
        view.findViewById<ImageView>(R.id.roulax_discovery_banner).apply {
            mOWConfig?.settingAlt?.appImage?.let { url ->
                Glide.with(this)
                    .load(url)
                    .into(this)
            }
        }
        view.findViewById<TextView>(R.id.roulax_discovery_support)
            .setOnClickListener(this::onQaButtonClick)
    }

    private fun onReturnClick(view: View) {
        // Sends -1 unless an error or no-data event set 1 or 2 since the last initContentList.
        mDiscoveryPresenter.reportBackClick(noImpressionResult)
        mOnReturnListener?.invoke()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onQaButtonClick(view: View) {
        EventTracker.trackEvent(
            "ow_sp_button_click",
            mOWConfig?.unitIdAlt,
            mOWConfig?.resourceIdAlt
        )
        mQADialog.show()
    }

    private fun onMaskClick(view: View) {
    }

    override fun addMaskView() {
        // A full-size view with a fully transparent background, added over the activity content so
        // it catches touches while a jump is in progress without hiding anything.
        maskView = View(requireContext()).apply {
            setBackgroundColor(Color.parseColor("#00FFFFFF"))
            setOnClickListener {
                this@DiscoveryFragment.onMaskClick(it)
            }
            requireActivity().addContentView(
                this,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Appends a loaded page and ends the pull gesture.
     */
    override fun addMoreOfferList(list: List<DiscoveryItem>) {
        mAdapter?.addData(list)
        mRefreshView.finishRefresh()
    }

    override fun handlePlayNow(
        from: Int,
        position: Int,
        discoveryItem: DiscoveryItem
    ) {
        // Source 1 shows the loading state on the list row; any other source uses the open detail
        // dialog, and nothing happens if no detail dialog was created.
        if (from == 1) {
            // 播放loading动画
            val holder =
                mRecyclerView.findViewHolderForAdapterPosition(position)
            // The holder is null when the row is not laid out, such as after scrolling it away;
            // then no row animation is shown, but the mask is still added.
            holder?.let { mAdapter!!.showPlayLoading(requireContext(), it) }
            addMaskView()
            mDiscoveryPresenter.onJump(
                requireContext(),
                mOWConfig!!.settingAlt?.jumpType ?: 2,
                discoveryItem,
                position,
            ) {
                // A result of 1 tells the presenter the offer closed; for every result the row
                // loading and the mask are removed.
                if (it == 1) {
                    mDiscoveryPresenter.onOfferClosed(discoveryItem)
                }
                holder?.let { h -> mAdapter!!.closePlayLoading(h) }
                removeMaskView()
            }
        } else {
            // detail
            mDetailDialog?.also {
                it.showLoadingAnimation()
                addMaskView()
                mDiscoveryPresenter.onJump(
                    requireContext(),
                    mOWConfig!!.settingAlt?.jumpType ?: 2,
                    discoveryItem,
                    position
                ) { result ->
                    if (result == 1) {
                        mDiscoveryPresenter.onOfferClosed(discoveryItem)
                    }
                    it.hideLoading()
                    removeMaskView()
                }
            }

        }
    }

    override fun hideLoading() {
        mLoadingView?.dismissLoading()
    }

    /**
     * Called before the view exists, mOWConfig is still null: it sets canLoad and returns early,
     * and onViewCreated calls it again to do the load.
     */
    fun initContentList() {
        showLoading()
        canLoad = true
        noImpressionResult = -1
        mOWConfig ?: return
        mRecyclerView.visibility = View.VISIBLE
        mNoDataView.visibility = View.GONE
        mErrorNoDataView.visibility = View.GONE
        context?.also {
            mDiscoveryPresenter.refresh(it)
        }
    }

    /**
     * Shows the empty view in place of the list and ends the refresh.
     */
    override fun noData() {
        hideLoading()
        mNoDataView.visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
        mRefreshView.setMode(1)
        mRefreshView.finishRefresh()
    }

    override fun noMoreData() {
        Toast.makeText(requireContext(), "No more data", Toast.LENGTH_SHORT).show()
        mRefreshView.setMode(1)
        mRefreshView.finishRefresh()
    }

    override fun noNeedRefresh() {
        mRefreshView.finishRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.roulax_wall_fragment_discovery, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter?.onDestroy()
    }

    /**
     * Runs once per setOfferList because it removes itself at the end; exposure is computed only
     * now, when the rows have real positions.
     */
    override fun onGlobalLayout() {
        mHasLayout = true
        hideLoading()
        mRefreshView.setMode(3)
        mRefreshView.finishRefresh()
        mAdapter?.reCalculateExposure()
        mAdapter?.calculateExposure()
        mRefreshView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun onNavToThisFragment() {
        mDiscoveryPresenter.reportOfferWallImpression()
        mAdapter?.calculateExposure()
    }

    override fun onPause() {
        super.onPause()
        mAdapter?.cancelExposureTask()
    }

    override fun onResume() {
        super.onResume()
        // Exposure is recounted only after the list has laid out and while the fragment is marked
        // visible to the user.
        if (mHasLayout && userVisibleHint) {
            mAdapter?.calculateExposure()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception here, not only a missing config, is logged with the same message and
        // swallowed, and then initObserver is skipped.
        try {
            mOWConfig = arguments?.getParcelable<OWConfig>("ow_config")!!
            initView(view)
            if (canLoad) initContentList()
            initObserver()
        } catch (e: Exception) {
            RXLogUtil.e("OWConfig must not be null!!!")
            e.printStackTrace()
        }
    }

    override fun removeMaskView() {
        // The field is cleared only when the mask is attached; a mask with no parent stays in
        // maskView.
        maskView?.also {
            it.parent?.also { group ->
                group as ViewGroup
                group.removeView(it)
                maskView = null
            }
        }
    }

    /**
     * Replaces the adapter data, then waits for the next layout pass to run onGlobalLayout.
     */
    override fun setOfferList(list: List<DiscoveryItem>) {
        mAdapter?.setData(list)
        mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setOnReturnListener(listener: () -> Unit) {
        mOnReturnListener = listener
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the first layout there is no exposure work to cancel; becoming visible starts no
        // exposure here.
        if (!mHasLayout) return
        if (!isVisibleToUser) {
            mAdapter?.cancelExposureTask()
        }
    }

    // type: 1显示错误视图，2显示无数据视图
    fun showErrorNoData(type: Int) {
        // Posts to the same key that initObserver listens on, so the change reaches the views only
        // through that observer and only while canLoad is false.
        BusRegistry.with<Int>(
            "dic_err_nodata"
        ).setValue(type)
    }

    override fun showLoading() {
        mLoadingView?.showLoading()
    }

    /**
     * Reports the detail impression, then opens a new detail dialog on the activity and keeps it
     * in mDetailDialog for the detail path of handlePlayNow.
     */
    override fun showTaskDetail(position: Int, discoveryItem: DiscoveryItem) {
        mDiscoveryPresenter.reportTaskImpression(position, discoveryItem)
        requireActivity().run {
          DiscoveryDetailDialog(this, this@DiscoveryFragment, discoveryItem, mOWConfig!!, position).also {
              mDetailDialog = it
              it.attachToActivity()
          }
        }
    }

    override fun showTimeLimitDialog(
        context: Context,
        from: Int,
        position: Int,
        discoveryItem: DiscoveryItem
    ) {
        // On confirm the dialog closes, the click is reported, and the same jump runs that
        // handlePlayNow would have run; the impression is reported right after the dialog is
        // shown.
        DiscoveryTimeLimitDialog().also { mTimeLimitDialog = it }.show(requireActivity()) {
            mTimeLimitDialog.dismiss()
            mDiscoveryPresenter.reportTimeLimitConfirmClick(position, discoveryItem)
            handlePlayNow(from, position, discoveryItem)
        }
        mDiscoveryPresenter.reportTimeLimitImpression(position, discoveryItem)
    }
}
