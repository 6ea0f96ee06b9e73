package com.alrebex.ow.mvp.model.entity

import com.alrebex.ow.core.bean.UsageBean
import org.json.JSONObject

/** One started task of the /v3/my_task_list reply (My Apps). */
class OnGoingBean {
    var offerId = 0
    var taskId = 0
    var taskType = 1
    var title = ""
    var name = ""
    var packageName = ""
    var iconUrl = ""
    var jumpUrl = ""
    /** Reward earned on this task so far. */
    var reward = 0
    var totalReward = 0
    var finishStep = 0
    /** 1 on-going, 2 completed. */
    var offerStatus = 1
    /** Play time left today for this task, ms. */
    var taskPlayTime = 1L
    val taskList = mutableListOf<TaskItem>()

    val isCompleted get() = offerStatus == 2

    /** The step the user plays for now, or null when all are done. */
    val currentStep get() = taskList.firstOrNull { it.step > finishStep }

    /** What the usage scanner keeps of this task. */
    fun toUsageBean() = UsageBean(packageName, offerId, taskListString = UsageBean.taskListToJson(taskList),
        finishedStep = finishStep, myReward = reward, taskAvailableTime = taskPlayTime, iconUrl = iconUrl, taskId = taskId)

    companion object {
        fun parseFromJson(json: JSONObject?): OnGoingBean? {
            json ?: return null
            return OnGoingBean().apply {
                offerId = json.optInt("offer_id")
                taskId = json.optInt("task_id")
                taskType = json.optInt("task_type", 1)
                title = json.optString("title")
                name = json.optString("name")
                packageName = json.optString("package_name")
                iconUrl = json.optString("icon")
                jumpUrl = json.optString("jump_url")
                reward = json.optInt("reward")
                totalReward = json.optInt("total_reward")
                finishStep = json.optInt("finish_step")
                offerStatus = json.optInt("offer_status", 1)
                taskPlayTime = json.optLong("task_play_time", 1L)
                val steps = json.optJSONArray("task_award")
                if (steps != null) for (i in 0 until steps.length()) {
                    steps.optJSONObject(i)?.let { TaskItem.parseFromJson(it, finishStep) }?.let { taskList.add(it) }
                }
            }
        }
    }
}
