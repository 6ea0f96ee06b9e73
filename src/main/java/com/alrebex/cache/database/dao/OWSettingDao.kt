/*
 * Stores one OWSetting per ad unit. Settings can be listed, fetched or deleted by unit, and are
 * saved through an upsert that reads before it writes.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class OWSettingDao(db: Database2) : BaseDao(db) {

    fun deleteOWSettingByUnitId(@Parameter(columnName = "unit_id") unitId: String) {
        delete(OWSetting::class.java, whereArgs = { arrayOf(unitId) })
    }

    fun getOWSettingAll(): List<OWSetting> {
        return select(OWSetting::class.java)
    }

    fun getOWSettingByUnitId(@Parameter(columnName = "unit_id") unitId: String): OWSetting? {
        val selectRet = select(
            OWSetting::class.java,
            whereArgs = { arrayOf(unitId) },
            limit = 1
        )
        // Returns the first matching row, or null when the unit has no setting.
        return if (selectRet.isNotEmpty()) selectRet[0] else null
    }

    fun updateOrAddSetting(
        setting: OWSetting,
        @Parameter(columnName = "unit_id")  unitId: String = setting.unitId
    ) {
        // Read-then-write upsert: saving again for the same unit overwrites the stored setting
        // instead of adding a row.
        val settingByUnitId = getOWSettingByUnitId(unitId)
        if (settingByUnitId == null) {
            insert(setting)
        } else {
            update(setting, whereArgs = { arrayOf(unitId) })
        }
    }
}
