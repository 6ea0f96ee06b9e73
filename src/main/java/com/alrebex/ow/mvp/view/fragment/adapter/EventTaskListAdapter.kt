package com.alrebex.ow.mvp.view.fragment.adapter

import android.app.Activity
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.TaskItem

/** An event task's steps in the detail dialog. */
internal class EventTaskListAdapter(activity: Activity, private val owConfig: OWConfig) :
    TextListAdapter<TaskItem>(activity, { "Step ${it.step}" to "+${it.reward} ${owConfig.settingAlt?.vcName ?: ""}" })
