/*
 * Detects list items that were at least 90% visible when checked and reports them to a listener
 * three seconds later. checkExposure reports every visible item at once through onItemExposure and
 * schedules a Timer task for each position not yet exposed or pending; the task posts a message to
 * a main-thread Handler, which removes the pending entry, marks the position exposed and calls
 * onItemCompleteExposure. State is keyed by adapter position, not by data item.
 */
package com.alrebex.ow.core.manager

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.rcommonlib.utils.ViewVisibilityUtils
import java.util.Timer
import java.util.TimerTask

class ExposureTracker<T> {

    private var listener: ExposureListener2<T>? = null;
    private val pendingTasks = HashMap<Int, ExposureTask<T>>() // 存放等待执行的延时任务，按位置索引
    private val timer = Timer() // 定时器对象，管理延时任务队列
    private var enabled = true
    private val exposedPositions = LinkedHashSet<Int>() // 记录完成曝光的条目位置
    /**
     * Runs on the main thread; the item is not checked for visibility again here.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        val pos = msg.arg1
        val data = msg.obj as T
        finishTask(pos)
        exposedPositions.add(pos)
        listener?.onItemCompleteExposure(pos, data)
        true
    })

    @Synchronized
    fun cancelAll() {
        pendingTasks.values.forEach { it.cancel() }
        // Timer.cancel is permanent, so after cancelAll any further scheduleExposure throws
        // IllegalStateException; reset only cancels tasks and keeps the timer usable.
        timer.cancel()
        exposedPositions.clear()
        pendingTasks.clear()
    }

    @Synchronized
    private fun finishTask(pos: Int) {
        pendingTasks.remove(pos)
    }

    @Synchronized
    private fun isPending(pos: Int): Boolean = pendingTasks.containsKey(pos)

    @Synchronized
    fun reset() {
        cancelPending()
        exposedPositions.clear()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setListener(listener: ExposureListener2<T>) {
        this.listener = listener
    }

    fun checkExposure(rv: RecyclerView, pDataList: List<T>) {

        // Assumes a LinearLayoutManager; any other layout manager makes this cast throw.
        val manager = rv.layoutManager as LinearLayoutManager

        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()

        for (pos in first..last) {
            val vh = rv.findViewHolderForAdapterPosition(pos) ?: continue
            val itemView = vh.itemView ?: continue

            if (pDataList.size > pos) {
                val data = pDataList[pos]
                listener?.onItemExposure(pos, data)

                // When disabled, already exposed positions are scheduled again, so completion can
                // be reported repeatedly; the pending check below still allows only one waiting
                // task per position.
                if (enabled && exposedPositions.contains(pos)) continue
                if (isPending(pos)) continue

                if (ViewVisibilityUtils.isVisible(itemView, 0.9f)) {
                    scheduleExposure(handler, data, pos)
                }
            }
        }
    }

    @Synchronized
    fun scheduleExposure(handler: Handler, data: T, position: Int) {
        val task = ExposureTask(handler, data, position)

        pendingTasks[position] = task
        timer.schedule(task, 3000L) // 延迟3秒执行
    }

    @Synchronized
    fun cancelPending() {
        pendingTasks.values.forEach { it.cancel() }
        pendingTasks.clear()
    }

    class ExposureTask<T>(
        private val handler: Handler,
        private val data: T,
        private val position: Int
    ) : TimerTask() {
        /**
         * Runs on the Timer's background thread, so it only hands data and position to the
         * main-thread handler.
         */
        override fun run() {
            val msg = Message.obtain().apply {
                obj = this@ExposureTask.data
                arg1 = position
            }
            handler.sendMessage(msg)
        }
    }

    interface ExposureListener2<T> {
        fun onItemExposure(pos: Int, data: T)
        fun onItemCompleteExposure(pos: Int, data: T)
    }
}
