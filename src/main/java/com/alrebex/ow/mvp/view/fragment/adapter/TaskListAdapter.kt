package com.alrebex.ow.mvp.view.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.open.R
import com.alrebex.ow.core.manager.ExposureTracker
import com.alrebex.ow.mvp.model.entity.OnGoingBean

/** What the My Apps lists (On-going, Completed) share: their tasks in offer rows, and their exposure reports. */
abstract class TaskListAdapter(protected val context: Context) :
    RecyclerView.Adapter<DiscoveryRecycleViewAdapter.Holder>() {

    protected val data = mutableListOf<OnGoingBean>()
    private val exposureTracker = ExposureTracker<OnGoingBean>()

    fun setOnItemExposureListener(listener: ExposureTracker.ExposureListener2<OnGoingBean>) {
        exposureTracker.setListener(listener)
    }

    fun calculateExposure(rv: RecyclerView) {
        exposureTracker.checkExposure(rv, data)
    }

    fun cancelExposureTask() {
        exposureTracker.cancelPending()
    }

    open fun setData(list: List<OnGoingBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    open fun onDestroy() {
        exposureTracker.cancelAll()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DiscoveryRecycleViewAdapter.Holder(
        LayoutInflater.from(context).inflate(R.layout.roulax_wall_item_offer, parent, false)
    )
}
