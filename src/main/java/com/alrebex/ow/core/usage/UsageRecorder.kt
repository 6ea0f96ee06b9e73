package com.alrebex.ow.core.usage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.alrebex.ActivityTracker
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.usage.service.UsageObserverService
import com.alrebex.ow.mvp.model.entity.TaskItem

/**
 * Hands started time tasks to UsageObserverService, which counts their apps' use. Binds the
 * service on first use; calls made before it is connected run once it is.
 */
object UsageRecorder {
    private var binder: UsageObserverService.UsageObserverBinder? = null
    private val pending = mutableListOf<(UsageObserverService.UsageObserverBinder) -> Unit>()
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val b = service as? UsageObserverService.UsageObserverBinder ?: return
            val calls = synchronized(pending) { binder = b; pending.toList().also { pending.clear() } }
            calls.forEach { it(b) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
            bound = false
        }
    }

    /** Runs block with the service's binder, binding the service first when needed. */
    fun withService(block: (UsageObserverService.UsageObserverBinder) -> Unit) {
        val b = synchronized(pending) { binder ?: null.also { pending.add(block) } }
        if (b != null) return block(b)
        if (!bound) {
            val context = ActivityTracker.getInstance().context
            bound = context.bindService(Intent(context, UsageObserverService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
    }

    fun record(
        offerId: Int,
        packageName: String,
        iconUrl: String,
        taskList: List<TaskItem>,
        myReward: Int,
        taskAvailableTime: Long,
        taskId: Int
    ) {
        val bean = UsageBean(packageName, offerId, timeStamp = System.currentTimeMillis(),
            taskListString = UsageBean.taskListToJson(taskList), myReward = myReward,
            taskAvailableTime = taskAvailableTime, iconUrl = iconUrl, taskId = taskId)
        withService { it.addNewObservedUsage(bean) }
    }
}
