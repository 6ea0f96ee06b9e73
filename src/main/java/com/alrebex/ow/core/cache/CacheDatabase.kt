package com.alrebex.ow.core.cache

import com.alrebex.ActivityTracker
import com.alrebex.ow.core.bean.AreaDomain
import com.alrebex.ow.core.bean.FilterUsageStats
import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.cache.dao.AreaDomainDao
import com.alrebex.ow.core.cache.dao.DiscoveryFilterUsageStatsDao
import com.alrebex.ow.core.cache.dao.UnActionTaskDao
import com.alrebex.ow.core.cache.dao.UsageDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.Freeza
import com.alrebex.rcommonlib.freeza.annotation.Database

/**
 * The offer wall's own cache database (rx_ow_cache.db).
 */
@Database(name = "rx_ow_cache.db", version = 2,
    entities = [AreaDomain::class, FilterUsageStats::class, UnActionTask::class, UsageBean::class])
class CacheDatabase : Database2() {

    fun areaDomainDao(): AreaDomainDao = AreaDomainDao(this)

    fun usageStatsDao(): DiscoveryFilterUsageStatsDao = DiscoveryFilterUsageStatsDao(this)

    fun unActionTaskDao(): UnActionTaskDao = UnActionTaskDao(this)

    fun usageDao(): UsageDao = UsageDao(this)

    companion object {
        private val database by lazy {
            Freeza.DatabaseBuilder(ActivityTracker.getInstance().context).build(CacheDatabase::class.java)
        }

        fun getInstance(): CacheDatabase = database
    }
}
