package com.alrebex.ow.core.cache.dao

import com.alrebex.ow.core.bean.FilterUsageStats
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class DiscoveryFilterUsageStatsDao(db: Database2) : BaseDao(db) {

    /** Offers whose app was seen in use during the last 24 hours (usage_time is when). */
    fun getUsageStatsWithin24Hours(
        @Parameter(columnName = "usage_time") since: Long = System.currentTimeMillis() - 24 * 3600_000L
    ): List<FilterUsageStats> =
        select(FilterUsageStats::class.java, whereArgs = { arrayOf(since) }, sqlArgs = { arrayOf(">") })

    private fun getUsageStats(@Parameter(columnName = "campaign_id") id: String): FilterUsageStats? =
        select(FilterUsageStats::class.java, whereArgs = { arrayOf(id) }, limit = 1).firstOrNull()

    fun addOrUpdateUsageStatsCache(stats: FilterUsageStats, @Parameter(columnName = "campaign_id") id: String = stats.campaignId) {
        if (getUsageStats(id) == null) insert(stats) else update(stats, whereArgs = { arrayOf(id) })
    }
}
