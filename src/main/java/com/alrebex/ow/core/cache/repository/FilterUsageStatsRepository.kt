/*
 * Gives callers one access point for stored filter usage statistics, handing reads and saves to a
 * single DAO taken from the shared cache database on first use.
 */
package com.alrebex.ow.core.cache.repository

import com.alrebex.ow.core.bean.FilterUsageStats
import com.alrebex.ow.core.cache.CacheDatabase
import com.alrebex.ow.core.cache.dao.DiscoveryFilterUsageStatsDao

object FilterUsageStatsRepository {

    private val usageStatsDao: DiscoveryFilterUsageStatsDao = CacheDatabase.getInstance().usageStatsDao()

    fun getUsageStats():List<FilterUsageStats> {
        return usageStatsDao.getUsageStatsWithin24Hours()
    }

     fun saveUsageStats(filterUsageStats: FilterUsageStats) {
        usageStatsDao.addOrUpdateUsageStatsCache(filterUsageStats)
    }
}
