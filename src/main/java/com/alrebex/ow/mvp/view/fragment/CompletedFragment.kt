/*
 * Shows the completed-task page of a pager. It holds a list of OnGoingBean items with exposure
 * tracking, or a no-data panel when there is nothing to list. Two support labels each log a click
 * event and open a QA dialog. CompletedPresenter receives this fragment as its view and reports
 * back through showLoadingDialog, onCompletedListLoaded and onNoData, while fully exposed items
 * flow from the adapter back to the presenter. Exposure checks start in onCustomResume and stop in
 * onCustomPause, which a host can call directly and which onResume and onPause only forward while
 * userVisibleHint is true.
 */
package com.alrebex.ow.mvp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.open.R
import com.alrebex.ow.core.manager.exposure.OnItemExposureListener2
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.ow.mvp.presenter.impl.CompletedPresenter
import com.alrebex.ow.mvp.view.CompletedView
import com.alrebex.ow.mvp.view.dialog.QADialog
import com.alrebex.ow.mvp.view.fragment.adapter.CompletedAdapter
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.offerwall.widget.LoadingDialog

internal class CompletedFragment(
    private val mOWConfig: OWConfig,
    private val mOnViewCreatedCallback: (() -> Unit)? = null
) : Fragment(), CompletedView {

    /**
     * Built at construction, before any views exist, so presenter calls to onCompletedListLoaded
     * or onNoData must not arrive before onViewCreated has set the lateinit groups.
     */
    private val mPresenter = CompletedPresenter(this,mOWConfig)
    /**
     * Lazy so that requireContext() runs only after the fragment is attached.
     */
    private val mAdapter: CompletedAdapter by lazy { CompletedAdapter(requireContext(),mOWConfig) }
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mNoDataGroup: Group
    private lateinit var mDataGroup: ViewGroup
    private lateinit var mQADialog: QADialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        : View = inflater.inflate(R.layout.roulax_wall_fragment_completed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Runs after initView, so a host reacting to it finds the recycler and groups already set.
        // The QA dialog is built afterwards, which works because the support clicks read it only
        // when tapped.
        mOnViewCreatedCallback?.invoke()
        mQADialog = QADialog(requireActivity(),mOWConfig)
    }

    private fun initView(view: View) {
        mRecyclerView = view.findViewById(R.id.roulax_completed_rv)
        mRecyclerView.adapter = mAdapter
        // Only complete exposures reach the presenter; partial exposure is ignored.
        mAdapter.setOnItemExposureListener(object : OnItemExposureListener2<OnGoingBean> {
            override fun onItemCompleteExposure(position: Int, data: OnGoingBean) {
                mPresenter.onItemExposed(position,data)
            }

            override fun onItemExposure(position: Int, data: OnGoingBean) {
            }
        })

        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is measured once scrolling stops, and a pending measurement is
                // cancelled when the user starts dragging; the settling state is left alone.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mAdapter.calculateExposure(mRecyclerView)
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mAdapter.cancelExposureTask()
                    }
                }
            }
        })

        mNoDataGroup = view.findViewById(R.id.roulax_completed_nodata_group)
        mDataGroup = view.findViewById(R.id.roulax_completed_data_group)

        // Both support labels behave the same: they log ow_sp_button_click with the config's unit
        // and resource ids, then show the QA dialog.
        val supportTxt1 = view.findViewById<TextView>(R.id.roulax_completed_support)
        supportTxt1.setOnClickListener {
            EventTracker.trackEvent(
                "ow_sp_button_click",
                mOWConfig.unitIdAlt,
                mOWConfig.resourceIdAlt
            )
            mQADialog.show()
        }

        val supportTxt2 = view.findViewById<TextView>(R.id.roulax_completed_support_2)
        supportTxt2.setOnClickListener {
            EventTracker.trackEvent(
                "ow_sp_button_click",
                mOWConfig.unitIdAlt,
                mOWConfig.resourceIdAlt
            )
            mQADialog.show()
        }
    }

    fun onCustomResume() {
        // The host may call this before the view exists, while mRecyclerView is still unset.
        if (::mRecyclerView.isInitialized)
            mAdapter.calculateExposure(mRecyclerView)
    }

    fun onCustomPause() {
        mAdapter.cancelExposureTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter.onDestroy()
    }

    override fun showLoadingDialog() {
        mLoadingDialog.showLoading()
    }

    override fun hideLoadingDialog() {
        mLoadingDialog.dismissLoading()
    }

    override fun onCompletedListLoaded(pList: List<OnGoingBean>) {
        mDataGroup.visibility = View.VISIBLE
        mNoDataGroup.visibility = View.GONE
        mAdapter.setData(pList)
    }

    /**
     * Only the group visibility flips; the adapter keeps whatever items it last received.
     */
    override fun onNoData() {
        mDataGroup.visibility = View.GONE
        mNoDataGroup.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Forwarding only while userVisibleHint is true keeps an off-screen pager page from
        // starting exposure checks.
        if (userVisibleHint) {
            onCustomResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            onCustomPause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts hidden so plain resume and pause do nothing until the hint turns true, as
        // FragmentPagerAdapter's one-argument constructor does for its primary page.
        userVisibleHint = false
    }
}
