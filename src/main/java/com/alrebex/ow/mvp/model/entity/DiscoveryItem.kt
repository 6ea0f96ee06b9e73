package com.alrebex.ow.mvp.model.entity

import org.json.JSONObject

/** One Discover offer of the /sdk/v3 reply's ad_info. */
class DiscoveryItem {
    var campaignId = ""
    var offerId = 0
    var taskId = 0
    var taskType = 1
    var type = 1
    var priority = 0
    var title = ""
    var name = ""
    var body = ""
    var packageName = ""
    var iconUrl = ""
    var imageUrl = ""
    var impressionUrl = ""
    var clickUrl = ""
    var noticeUrl = ""
    var cta = ""
    var totalReward = 0
    var rewardAmount = 0
    var taskStepDesc = ""
    /** Steps of a time task (type 1), in order. */
    val timeList = mutableListOf<TaskItem>()
    /** Steps of any other task type. */
    val eventList = mutableListOf<TaskItem>()

    fun fillFromJson(json: JSONObject) {
        campaignId = json.optString("campaign_id")
        offerId = json.optInt("offer_id")
        taskId = json.optInt("task_id")
        taskType = json.optInt("task_type", 1)
        type = json.optInt("type", taskType)
        priority = json.optInt("priority")
        title = json.optString("title")
        name = json.optString("name")
        body = json.optString("body")
        packageName = json.optString("package_name")
        iconUrl = json.optString("icon")
        imageUrl = json.optString("image")
        impressionUrl = json.optString("impression_url")
        clickUrl = json.optString("click_url")
        noticeUrl = json.optString("notice_url")
        cta = json.optString("cta")
        totalReward = json.optInt("total_reward")
        rewardAmount = json.optInt("reward_amount")
        taskStepDesc = json.optString("task_step_desc")
        val steps = json.optJSONArray("task_award") ?: return
        for (i in 0 until steps.length()) {
            val step = steps.optJSONObject(i)?.let { TaskItem.parseFromJson(it) } ?: continue
            if (type == 1) timeList.add(step) else eventList.add(step)
        }
    }
}
