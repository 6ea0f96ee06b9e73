/*
 * Looks up Template records by unit id through a small in-memory LRU cache in front of the
 * database DAO, and writes them back. A database hit on read fills the cache; a write refreshes an
 * entry only if it is already cached, then always persists.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.DataRepository
import com.alrebex.cache.LruCache2
import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.Template

object TemplateRepository : DataRepository<Template> {

    private val templateDao = AppDatabase.getInstance().getTemplateDao()

    private val cache = LruCache2<String, Template>(7)

    fun loadTemplate(unitId: String): Template {
        if (cache.containsKey(unitId)) {
            return cache[unitId]!!
        }
        val template = templateDao.getTemplateByUnitId(unitId)
        if (template != null) {
            cache[unitId] = template
            return template
        }
        // Missing templates are not cached
        return Template()
    }

    fun saveTemplate(template: Template) {
        templateDao.updateOrAddSetting(template)
    }

    override fun save(data: Template) {
        // Saving never adds a new cache entry, so an unread template stays uncached until
        // loadTemplate finds it.
        if (cache.containsKey(data.unitId)) {
            cache[data.unitId] = data
        }
        saveTemplate(data)
    }
}
