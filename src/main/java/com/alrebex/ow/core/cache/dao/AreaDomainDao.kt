package com.alrebex.ow.core.cache.dao

import com.alrebex.ow.core.bean.AreaDomain
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class AreaDomainDao(db: Database2) : BaseDao(db) {

    fun getAreaDomainById(@Parameter(columnName = "id") id: String): AreaDomain? =
        select(AreaDomain::class.java, whereArgs = { arrayOf(id) }, limit = 1).firstOrNull()

    fun addOrUpdateAreaDomain(areaDomain: AreaDomain, @Parameter(columnName = "id") id: String = areaDomain.id) {
        if (getAreaDomainById(id) == null) {
            insert(areaDomain)
        } else {
            update(areaDomain, whereArgs = { arrayOf(id) })
        }
    }
}
