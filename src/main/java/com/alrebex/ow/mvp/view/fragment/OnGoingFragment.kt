/*
 * Shows the list of ongoing tasks and passes user actions to an OnGoingPresenter, which calls back
 * through the OnGoingView methods to show loading, the empty state, the loaded list or a
 * time-limit dialog. Taps, exposure and countdown events from OnGoingAdapter are forwarded to the
 * presenter or the bus. Exposure is measured when scrolling stops and cancelled while dragging.
 * Across pause and resume, exposure is only measured or cancelled while userVisibleHint is true.
 * The view callbacks touch lateinit groups, so they must arrive after onViewCreated.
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
import com.alrebex.ow.bus.BusRegistry
import com.alrebex.ow.core.manager.ExposureTracker
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.ow.mvp.presenter.impl.OnGoingPresenter
import com.alrebex.ow.mvp.view.OnGoingView
import com.alrebex.ow.mvp.view.dialog.QADialog
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.offerwall.widget.LoadingDialog
import com.alrebex.offerwall.widget.MyAppsTimeLimitDialog
import com.alrebex.offerwall.widget.TaskStatusQuesView

class OnGoingFragment(private val owConfig: OWConfig) : Fragment(), OnGoingView {

    /**
     * Created with the fragment and given this fragment as its view, so it exists before any view
     * does.
     */
    internal val presenter = OnGoingPresenter(this, owConfig)
    private lateinit var noDataGroup: Group
    private lateinit var dataGroup: ViewGroup
    private lateinit var qaDialog: QADialog
    private var recyclerView: RecyclerView? = null
    /**
     * Built on first use through requireContext, so it must first be used while the fragment is
     * attached.
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }
    /**
     * First touched in initView, where requireContext is valid. That call also wires every adapter
     * callback to the presenter.
     */
    private val listAdapter: OnGoingAdapter by lazy {
        OnGoingAdapter(requireContext(), owConfig).apply {
            // Only big and small button taps open item.jumpUrl. Every tap type, including those
            // two, is then reported to onButtonClicked.
            setOnItemClickListener { position, item, type ->
                when (type) {
                    OnGoingAdapter.ButtonType.BIG_BUTTON,
                    OnGoingAdapter.ButtonType.SMALL_BUTTON -> {
                        presenter.openLink(requireContext(), item.jumpUrl, position, item)
                    }
                    else -> {}
                }
                presenter.onButtonClicked(item, position, type)
            }
            setOnItemExposureListener(object : ExposureTracker.ExposureListener2<OnGoingBean> {
                override fun onItemExposure(position: Int, item: OnGoingBean) {}

                // Only complete exposure is reported. Partial exposure is ignored.
                override fun onItemCompleteExposure(position: Int, item: OnGoingBean) {
                    presenter.onItemCompleteExposure(item, position)
                }
            })
            setCountdownListener {
                // Posts true to the bus observable stored under this key, so observers registered
                // on it are told a countdown fired.
                BusRegistry.instance.get("cd_frl").post(true)
            }
            setTaskTimeLockClickListener { position, bean ->
                presenter.onTimeLockClick(bean, position)
            }
            // Overlays a full-screen TaskStatusQuesView on the activity content. Nothing happens
            // once the fragment is detached, and any failure to add the view is only logged.
            setMOnClickQues { first, second ->
                activity?.also {
                    // A failure here is caught so that showing the overlay cannot crash the list.
                    try {
                        val taskStatusQuesView = TaskStatusQuesView(it, first, second)
                        it.addContentView(
                            taskStatusQuesView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun initView(view: View) {
        qaDialog = QADialog(requireActivity(), owConfig)
        val ongoingRv = view.findViewById<RecyclerView>(R.id.roulax_ongoing_rv)
        ongoingRv.adapter = listAdapter
        ongoingRv.layoutManager = LinearLayoutManager(requireContext())
        // Exposure is measured once scrolling settles and any pending measurement is cancelled as
        // soon as the user drags. Settling states leave it untouched.
        ongoingRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        listAdapter.calculateExposure(ongoingRv)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        listAdapter.cancelExposureTask()
                    }
                }
            }
        })
        val animator = ongoingRv.itemAnimator
        // Item changes redraw at once, without a change animation.
        animator?.changeDuration = 0
        this.recyclerView = ongoingRv
        noDataGroup = view.findViewById(R.id.roulax_ongoing_nodata_group)
        dataGroup = view.findViewById(R.id.roulax_ongoing_data_group)
        // Both support entries log the same event and open the same QA dialog.
        view.findViewById<TextView>(R.id.roulax_ongoing_support).setOnClickListener {
            EventTracker.trackEvent("ow_sp_button_click", owConfig.unitIdAlt, owConfig.resourceIdAlt)
            qaDialog.show()
        }
        view.findViewById<TextView>(R.id.roulax_ongoing_support_2).setOnClickListener {
            EventTracker.trackEvent("ow_sp_button_click", owConfig.unitIdAlt, owConfig.resourceIdAlt)
            qaDialog.show()
        }
    }

    override fun showLoadingDialog() {
        loadingDialog.showLoading()
    }

    override fun hideLoadingDialog() {
        loadingDialog.dismissLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts hidden, so the onPause and onResume overrides skip exposure work until
        // userVisibleHint is set true.
        userVisibleHint = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.roulax_wall_fragment_ongoing,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onPause() {
        super.onPause()
        // Gated on visibility so a hidden page does not cancel or measure exposure.
        if (userVisibleHint) {
            onCustomPause()
        }
    }

    /**
     * Public, so exposure can also be paused directly while userVisibleHint stays false.
     */
    fun onCustomPause() {
        listAdapter.cancelExposureTask()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            onCustomResume()
        }
    }

    fun onCustomResume() {
        // Does nothing if onResume runs before initView has stored the list.
        recyclerView?.let {
            listAdapter.calculateExposure(it)
        }
    }

    override fun onNoData() {
        // Throws UninitializedPropertyAccessException if called before initView has set the
        // groups.
        dataGroup.visibility = View.GONE
        noDataGroup.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Releases the adapter's exposure and countdown work before the fragment is torn down.
        listAdapter.onDestroy()
        super.onDestroy()
    }

    override fun onOnGoingListLoaded(pList: List<OnGoingBean>) {
        dataGroup.visibility = View.VISIBLE
        noDataGroup.visibility = View.GONE
        // The data group is made visible before the adapter receives the list.
        listAdapter.setData(pList)
    }

    override fun showTimeLimitDialog(position: Int, item: OnGoingBean) {
        val timeLimitDialog = MyAppsTimeLimitDialog()
        // Confirming reports to the presenter and then closes the dialog itself.
        timeLimitDialog.show(requireActivity()) {
            presenter.onTimeLimitConfirm(item, position)
            timeLimitDialog.dismiss()
        }
        // Reported as soon as the dialog is shown, before any confirm.
        presenter.onTimeLimitShown(item, position)
    }
}
