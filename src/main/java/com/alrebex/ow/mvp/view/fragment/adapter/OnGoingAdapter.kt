package com.alrebex.ow.mvp.view.fragment.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alrebex.open.R
import com.alrebex.ow.core.manager.TimeLimitManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.bumptech.glide.Glide

/**
 * The On-going list: each started task with its next step. Its button opens the app, or, when the
 * task's play time for today is used up, the time lock; the "?" explains the task's status. At the
 * day's end (TimeLimitManager.countdown) the countdown listener fires once.
 */
class OnGoingAdapter(context: Context, private val owConfig: OWConfig) : TaskListAdapter(context) {

    enum class ButtonType { BIG_BUTTON, SMALL_BUTTON }

    private var itemClickListener: ((Int, OnGoingBean, ButtonType) -> Unit)? = null
    private var countdownListener: (() -> Unit)? = null
    private var timeLockListener: ((Int, OnGoingBean) -> Unit)? = null
    private var quesListener: ((Int, Int) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val countdown = Runnable { countdownListener?.invoke() }

    fun setOnItemClickListener(listener: (Int, OnGoingBean, ButtonType) -> Unit) {
        itemClickListener = listener
    }

    fun setCountdownListener(listener: () -> Unit) {
        countdownListener = listener
    }

    fun setTaskTimeLockClickListener(listener: (Int, OnGoingBean) -> Unit) {
        timeLockListener = listener
    }

    fun setMOnClickQues(listener: (Int, Int) -> Unit) {
        quesListener = listener
    }

    override fun setData(list: List<OnGoingBean>) {
        super.setData(list)
        handler.removeCallbacks(countdown)
        val left = TimeLimitManager.countdown - System.currentTimeMillis()
        if (left > 0) handler.postDelayed(countdown, left)
    }

    override fun onDestroy() {
        handler.removeCallbacks(countdown)
        super.onDestroy()
    }

    override fun onBindViewHolder(holder: DiscoveryRecycleViewAdapter.Holder, position: Int) {
        val item = data[position]
        val step = item.currentStep
        holder.title.text = item.title
        holder.desc.text = (if (step != null) "Step ${step.step}/${item.taskList.size}: play ${step.process} min, +${step.reward}"
            else "") + "  ${item.reward}/${item.totalReward} ${owConfig.settingAlt?.vcName ?: ""}"
        Glide.with(holder.icon).load(item.iconUrl).into(holder.icon)
        val locked = item.taskType == 1 && item.taskPlayTime <= 0L
        holder.playNow.text = if (locked) "Locked" else context.getString(R.string.roulax_play_now)
        holder.playNow.setOnClickListener {
            if (locked) timeLockListener?.invoke(holder.adapterPosition, item)
            else itemClickListener?.invoke(holder.adapterPosition, item, ButtonType.BIG_BUTTON)
        }
        holder.itemView.setOnClickListener { itemClickListener?.invoke(holder.adapterPosition, item, ButtonType.SMALL_BUTTON) }
        holder.itemView.findViewById<View>(R.id.roulax_item_ques).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                val location = IntArray(2).also { getLocationOnScreen(it) }
                quesListener?.invoke(location[1], item.offerStatus)
            }
        }
    }
}
