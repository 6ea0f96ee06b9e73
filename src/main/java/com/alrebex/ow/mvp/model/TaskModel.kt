package com.alrebex.ow.mvp.model

import com.alrebex.ow.mvp.model.entity.OnGoingBean

/** The user's started tasks (My Apps). */
interface TaskModel {
    val tasks: MutableList<OnGoingBean>

    fun loadTasks(pCallback: TaskCallback)

    interface TaskCallback {
        fun onLoadFromNetworkStart()
        fun onLoadFail()
        fun onLoadSuccess(tasks: List<OnGoingBean>)
    }
}
