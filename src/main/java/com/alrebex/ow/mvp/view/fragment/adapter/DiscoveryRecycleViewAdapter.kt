package com.alrebex.ow.mvp.view.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.open.R
import com.alrebex.ow.core.manager.ExposureTracker
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.DiscoveryItem
import com.bumptech.glide.Glide

/** The Discover list: a row per offer with its Play Now button; tapping the row opens its detail. */
class DiscoveryRecycleViewAdapter(
    private val owConfig: OWConfig,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<DiscoveryRecycleViewAdapter.Holder>() {

    val data = mutableListOf<DiscoveryItem>()
    private var playNowListener: ((Int, DiscoveryItem) -> Unit)? = null
    private var toDetailListener: ((Int, DiscoveryItem) -> Unit)? = null
    private val exposureTracker = ExposureTracker<DiscoveryItem>()

    init {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.roulax_item_icon)
        val title: TextView = view.findViewById(R.id.roulax_item_title)
        val desc: TextView = view.findViewById(R.id.roulax_item_desc)
        val playNow: TextView = view.findViewById(R.id.roulax_item_button)
        val loading: ImageView = view.findViewById(R.id.roulax_item_loading)
    }

    fun setOnItemPlayNowClickListener(listener: (Int, DiscoveryItem) -> Unit) {
        playNowListener = listener
    }

    fun setOnItemToDetailClickListener(listener: (Int, DiscoveryItem) -> Unit) {
        toDetailListener = listener
    }

    fun setOnItemExposureListener(listener: ExposureTracker.ExposureListener2<DiscoveryItem>) {
        exposureTracker.setListener(listener)
    }

    fun calculateExposure() {
        exposureTracker.checkExposure(recyclerView, data)
    }

    fun reCalculateExposure() {
        exposureTracker.reset()
    }

    fun cancelExposureTask() {
        exposureTracker.cancelPending()
    }

    fun setData(list: List<DiscoveryItem>) {
        val items = list.toList()
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    fun addData(list: List<DiscoveryItem>) {
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun showPlayLoading(context: Context, holder: RecyclerView.ViewHolder) {
        (holder as Holder).apply {
            playNow.visibility = View.INVISIBLE
            loading.visibility = View.VISIBLE
            loading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.roulax_wall_loading_temp1))
        }
    }

    fun closePlayLoading(holder: RecyclerView.ViewHolder) {
        (holder as Holder).apply {
            loading.clearAnimation()
            loading.visibility = View.GONE
            playNow.visibility = View.VISIBLE
        }
    }

    fun onDestroy() {
        exposureTracker.cancelAll()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.roulax_wall_item_offer, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.title.text = item.title
        holder.desc.text = "+${item.rewardAmount} ${owConfig.settingAlt?.vcName ?: ""}"
        Glide.with(holder.icon).load(item.iconUrl).into(holder.icon)
        holder.itemView.setOnClickListener { toDetailListener?.invoke(holder.adapterPosition, item) }
        holder.playNow.setOnClickListener { playNowListener?.invoke(holder.adapterPosition, item) }
    }
}
