package com.alrebex.ow.mvp.view.fragment.adapter

import android.app.Activity
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.QAItem

/** One section of the help page: questions with their answers. */
internal class QAAdapter(activity: Activity, owConfig: OWConfig, val category: String) :
    TextListAdapter<QAItem>(activity, { it.question to it.answer })
