package com.alrebex.ow.core.bean

/** The /v2/my_play_time reply: play time left today (ms), when the day ends, and each task's. */
data class TimeLimitBean(val totalPlayTime: Long, val dayEndTime: Long, val list: List<TaskAvailableTimeBean>)
