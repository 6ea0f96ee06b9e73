package com.alrebex.ow.core.bean

import com.alrebex.ow.mvp.model.entity.DiscoveryItem
import com.alrebex.ow.mvp.model.entity.TaskItem
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray

/**
 * An offer the user opened from Discover and that is not yet reported as started; clickTime 0
 * once it is.
 */
@Entity(tableName = "rx_ow_unaction_task")
data class UnActionTask(
    @PrimaryKey @ColumnInfo(name = "campaign_id") var campaignId: String = "",
    @ColumnInfo(name = "package_name") var packageName: String = "",
    @ColumnInfo(name = "unit_id") var unitId: String = "",
    @ColumnInfo(name = "task_type") var taskType: Int = 1,
    @ColumnInfo(name = "task_id") var taskId: Int = 0,
    @ColumnInfo(name = "icon") var iconUrl: String = "",
    @ColumnInfo(name = "click_time") var clickTime: Long = 0L,
    @ColumnInfo(name = "task_list") var taskList: String = "[]"
) {
    fun parseFromDiscoveryItem(item: DiscoveryItem): UnActionTask {
        campaignId = item.campaignId
        packageName = item.packageName
        taskType = item.taskType
        taskId = item.taskId
        iconUrl = item.iconUrl
        clickTime = System.currentTimeMillis()
        taskList = UsageBean.taskListToJson(if (item.type == 1) item.timeList else item.eventList)
        return this
    }

    fun taskJsonToList(): List<TaskItem> =
        JSONArray(taskList).let { a -> (0 until a.length()).mapNotNull { TaskItem.parseFromJson(a.getJSONObject(it)) } }
}
