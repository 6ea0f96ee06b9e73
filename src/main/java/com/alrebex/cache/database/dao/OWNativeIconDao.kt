/*
 * Stores native-icon offers by ad unit. The upsert checks for an existing row with
 * getNativeIconOffer, then updates that unit's rows or inserts a new one. Reads return one row:
 * either the newest by cache time or the first match.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferOWNativeIcon
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class OWNativeIconDao(db: Database2) : BaseDao(db) {

    fun deleteNativeIcon(@Parameter(columnName = "unit_id") pUnitId: String): Boolean {
        // True only when some row for the unit was removed.
        val rows = delete(OfferOWNativeIcon::class.java, whereArgs = { arrayOf(pUnitId) })
        return rows > 0
    }

    fun getAllNativeIcon(): List<OfferOWNativeIcon> {
        return select(OfferOWNativeIcon::class.java)
    }

    fun getNativeIconByUnitId(@Parameter(columnName = "unit_id")pUnitId: String): OfferOWNativeIcon? {
        // Sorts by cache_time descending and takes the first, so the newest row wins when a unit
        // has several.
        val offers = select(
            OfferOWNativeIcon::class.java,
            whereArgs = { arrayOf(pUnitId) },
            sqlArgs = { arrayOf("=") },
            orderBy = "cache_time DESC"
        )
        return if (offers.isNotEmpty()) offers[0] else null
    }

    fun getNativeIconOffer(@Parameter(columnName = "unit_id")pUnitId: String): OfferOWNativeIcon? {
        // Unordered single-row lookup that the upsert below uses to choose insert or update.
        val offers = select(
            OfferOWNativeIcon::class.java,
            whereArgs = { arrayOf(pUnitId) },
            limit = 1
        )
        return if (offers.isNotEmpty()) offers[0] else null
    }

    fun updateOrAddNativeIcon(
        pOfferOWNativeIcon: OfferOWNativeIcon,
        @Parameter(columnName = "unit_id") unitId: String = pOfferOWNativeIcon.unitId
    ) {
        // The lookup uses the entity's own unit id, while the update filters on the unitId
        // parameter; with the default they are the same.
        val offer = getNativeIconOffer(pOfferOWNativeIcon.unitId)
        if (offer == null) {
            insert(pOfferOWNativeIcon)
        } else {
            update(pOfferOWNativeIcon, whereArgs = { arrayOf(unitId) })
        }
    }
}
