package com.alrebex.ow.core.cache.dao

import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class UsageDao(db: Database2) : BaseDao(db) {

    fun getUsageBean(@Parameter(columnName = "package_name") packageName: String): UsageBean? =
        select(UsageBean::class.java, whereArgs = { arrayOf(packageName) }, limit = 1).firstOrNull()

    fun getAllUsageBean(): List<UsageBean> = select(UsageBean::class.java)

    fun addOrUpdateUsageBean(bean: UsageBean, @Parameter(columnName = "package_name") packageName: String = bean.packageName) {
        if (getUsageBean(packageName) == null) insert(bean) else update(bean, whereArgs = { arrayOf(packageName) })
    }
}
