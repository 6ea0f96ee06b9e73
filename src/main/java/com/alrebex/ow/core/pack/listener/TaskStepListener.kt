package com.alrebex.ow.core.pack.listener

import com.alrebex.ow.core.bean.UsageBean

/** Told when a tracked task reaches a step (status: the server's offer_status, 2 completed). */
interface TaskStepListener {
    fun onStepChanged(usageBean: UsageBean, status: Int, isLast: Boolean)
}
