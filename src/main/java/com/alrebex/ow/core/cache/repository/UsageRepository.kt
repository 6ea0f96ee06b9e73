/*
 * Gives module-internal access to cached usage beans keyed by package name, passing single
 * lookups, full listings and saves straight to a DAO taken from the shared cache database.
 */
package com.alrebex.ow.core.cache.repository

import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.cache.CacheDatabase
import com.alrebex.ow.core.cache.dao.UsageDao

internal object UsageRepository {

    private val usageDao: UsageDao = CacheDatabase.getInstance().usageDao()

    fun getUsageBean(packageName: String): UsageBean? {
        return usageDao.getUsageBean(packageName)
    }


     fun getAllUsageBeans(): List<UsageBean> {
        return usageDao.getAllUsageBean()
    }


     fun saveUsageBean(usageBean: UsageBean) {
        usageDao.addOrUpdateUsageBean(usageBean)
    }
}
