/*
 * Stores a template row per unit id, inserting or overwriting it depending on whether
 * getTemplateByUnitId finds an existing row.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.Template
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class TemplateDao(db: Database2) : BaseDao(db) {

    fun getTemplateByUnitId(@Parameter(columnName = "unit_id") unitId: String): Template? {
        // No limit is set, so when several rows share the unit id, the first one returned is used.
        val list = select(Template::class.java, { arrayOf<Any?>(unitId) }, null, null, null)
        return if (list.isNotEmpty()) list[0] as Template else null
    }

    fun updateOrAddSetting(
        template: Template,
        @Parameter(columnName = "unit_id") unitId: String = template.unitId
    ) {
        if (getTemplateByUnitId(unitId) == null) {
            insert(template)
        } else {
            update(template, { arrayOf<Any?>(unitId) }, null)
        }
    }
}
