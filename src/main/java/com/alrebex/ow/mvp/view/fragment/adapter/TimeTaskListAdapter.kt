package com.alrebex.ow.mvp.view.fragment.adapter

import android.app.Activity
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.TaskItem

/** A time task's steps in the detail dialog: minutes to play and the reward of each. */
internal class TimeTaskListAdapter(activity: Activity, private val owConfig: OWConfig) :
    TextListAdapter<TaskItem>(activity, { "Play ${it.process} min" to "+${it.reward} ${owConfig.settingAlt?.vcName ?: ""}" })
