package com.alrebex.ow.core.cache.dao

import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class UnActionTaskDao(db: Database2) : BaseDao(db) {

    /** Tasks opened and not yet reported (clickTime > 0). */
    fun getEffectiveUnActionTask(@Parameter(columnName = "click_time") after: Long = 0L): List<UnActionTask> =
        select(UnActionTask::class.java, whereArgs = { arrayOf(after) }, sqlArgs = { arrayOf(">") })

    private fun getUnActionTask(@Parameter(columnName = "campaign_id") id: String): UnActionTask? =
        select(UnActionTask::class.java, whereArgs = { arrayOf(id) }, limit = 1).firstOrNull()

    fun addOrUpdateUnActionTask(task: UnActionTask, @Parameter(columnName = "campaign_id") id: String = task.campaignId) {
        if (getUnActionTask(id) == null) insert(task) else update(task, whereArgs = { arrayOf(id) })
    }
}
