/*
 * Hands reads of stored unaction tasks and saves of single tasks to a DAO taken once from the
 * shared cache database when this object is first used.
 */
package com.alrebex.ow.core.cache.repository

import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.core.cache.CacheDatabase
import com.alrebex.ow.core.cache.dao.UnActionTaskDao

object UnActionTaskRepository {

    private val unActionTaskDao: UnActionTaskDao = CacheDatabase.getInstance().unActionTaskDao()

    fun getUnActionTasks():List<UnActionTask> {
        return unActionTaskDao.getEffectiveUnActionTask()
    }

     fun saveUnActionTask(unActionTask: UnActionTask) {
        unActionTaskDao.addOrUpdateUnActionTask(unActionTask)
    }
}
