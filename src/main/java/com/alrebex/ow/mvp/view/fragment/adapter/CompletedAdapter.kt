package com.alrebex.ow.mvp.view.fragment.adapter

import android.content.Context
import com.alrebex.open.R
import com.alrebex.ow.entity.OWConfig
import com.bumptech.glide.Glide

/** The Completed list: each finished task with the reward it gave. */
class CompletedAdapter(context: Context, private val owConfig: OWConfig) : TaskListAdapter(context) {

    override fun onBindViewHolder(holder: DiscoveryRecycleViewAdapter.Holder, position: Int) {
        val item = data[position]
        holder.title.text = item.title
        holder.desc.text = "+${item.reward} ${owConfig.settingAlt?.vcName ?: ""}"
        holder.playNow.text = context.getString(R.string.roulax_completed)
        holder.playNow.isEnabled = false
        Glide.with(holder.icon).load(item.iconUrl).into(holder.icon)
    }
}
