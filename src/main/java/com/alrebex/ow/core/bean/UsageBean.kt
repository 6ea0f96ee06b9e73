package com.alrebex.ow.core.bean

import com.alrebex.ow.mvp.model.entity.TaskItem
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray

/**
 * A started time task whose app's use is counted: usageTime (ms) is the use since the last
 * reached step; taskListString holds the steps as JSON.
 */
@Entity(tableName = "rx_ow_usage")
data class UsageBean(
    @PrimaryKey @ColumnInfo(name = "package_name") var packageName: String = "",
    @ColumnInfo(name = "offer_id") var offerId: Int = 0,
    @ColumnInfo(name = "usage_time") var usageTime: Long = 0L,
    @ColumnInfo(name = "time_stamp") var timeStamp: Long = 0L,
    @ColumnInfo(name = "task_list") var taskListString: String = "[]",
    @ColumnInfo(name = "finished_step") var finishedStep: Int = 0,
    @ColumnInfo(name = "my_reward") var myReward: Int = 0,
    @ColumnInfo(name = "task_available_time") var taskAvailableTime: Long = 1L,
    @ColumnInfo(name = "icon") var iconUrl: String = "",
    @ColumnInfo(name = "task_id") var taskId: Int = 0
) {
    var usageStatus = UsageStatus.BACKGROUND

    /** No play time left today for this task. */
    val isTaskTimeLock get() = taskAvailableTime <= 0L

    val taskList: List<TaskItem>
        get() = JSONArray(taskListString).let { a -> (0 until a.length()).mapNotNull { TaskItem.parseFromJson(a.getJSONObject(it), finishedStep) } }

    /** The next step to reach, or null when all are reached. */
    val currentTaskItem get() = taskList.firstOrNull { it.step > finishedStep }

    fun clone(): UsageBean = copy().also { it.usageStatus = usageStatus }

    companion object {
        fun taskListToJson(list: List<TaskItem>): String = JSONArray(list.map { it.toJson() }).toString()
    }
}
