/*
 * Reads and writes cached area-domain records through a DAO that is taken once from the shared
 * cache database when this object is first used.
 */
package com.alrebex.ow.core.cache.repository

import com.alrebex.ow.core.bean.AreaDomain
import com.alrebex.ow.core.cache.CacheDatabase
import com.alrebex.ow.core.cache.dao.AreaDomainDao

object AreaDomainRepository {

    private val areaDomainDao: AreaDomainDao = CacheDatabase.getInstance().areaDomainDao()

    fun getAreaDomain(id: String): AreaDomain? {
        return areaDomainDao.getAreaDomainById(id)
    }

     fun saveAreaDomain(areaDomain: AreaDomain) {
        areaDomainDao.addOrUpdateAreaDomain(areaDomain)
    }
}
