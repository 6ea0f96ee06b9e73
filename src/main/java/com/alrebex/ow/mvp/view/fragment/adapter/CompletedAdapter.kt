package com.alrebex.ow.mvp.view.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.open.R
import com.alrebex.ow.core.manager.ExposureTracker
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.bumptech.glide.Glide

/** The Completed list: each finished task with the reward it gave. */
class CompletedAdapter(private val context: Context, private val owConfig: OWConfig) :
    RecyclerView.Adapter<DiscoveryRecycleViewAdapter.Holder>() {

    private val data = mutableListOf<OnGoingBean>()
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

    fun setData(list: List<OnGoingBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun onDestroy() {
        exposureTracker.cancelAll()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DiscoveryRecycleViewAdapter.Holder(
        LayoutInflater.from(context).inflate(R.layout.roulax_wall_item_offer, parent, false)
    )

    override fun onBindViewHolder(holder: DiscoveryRecycleViewAdapter.Holder, position: Int) {
        val item = data[position]
        holder.title.text = item.title
        holder.desc.text = "+${item.reward} ${owConfig.settingAlt?.vcName ?: ""}"
        holder.playNow.text = context.getString(R.string.roulax_completed)
        holder.playNow.isEnabled = false
        Glide.with(holder.icon).load(item.iconUrl).into(holder.icon)
    }
}
