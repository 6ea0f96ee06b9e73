package com.alrebex.ow.core.cache

import com.alrebex.ActivityTracker
import com.alrebex.ow.core.bean.AreaDomain
import com.alrebex.ow.core.cache.dao.AreaDomainDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.Freeza
import com.alrebex.rcommonlib.freeza.annotation.Database

/**
 * The offer wall's own cache database (rx_ow_cache.db).
 */
@Database(name = "rx_ow_cache.db", version = 1, entities = [AreaDomain::class])
class CacheDatabase : Database2() {

    fun areaDomainDao(): AreaDomainDao = AreaDomainDao(this)

    companion object {
        private val database by lazy {
            Freeza.DatabaseBuilder(ActivityTracker.getInstance().context).build(CacheDatabase::class.java)
        }

        fun getInstance(): CacheDatabase = database
    }
}
