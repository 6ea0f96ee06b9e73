/*
 * Stores native offers per ad unit. They can be read all at once, by unit newest first, or by
 * offer and unit together, and are deleted by unique id.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferOWNative
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class OWNativeDao(db: Database2) : BaseDao(db) {

    fun deleteNative(@Parameter(columnName = "unique_id") pUniqueId: String): Boolean {
        // Returns true only when at least one row was deleted.
        val rows = delete(OfferOWNative::class.java, whereArgs = { arrayOf(pUniqueId) })
        return rows > 0
    }

    fun getAllNative(): List<OfferOWNative> {
        return select(OfferOWNative::class.java)
    }

    fun getNativeByUnitId(@Parameter(columnName = "unit_id") pUnitId: String): List<OfferOWNative>? {
        val offers = select(
            OfferOWNative::class.java,
            whereArgs = { arrayOf(pUnitId) },
            sqlArgs = { arrayOf("=") },
            orderBy = "cache_time DESC"
        )
        // Returns null rather than an empty list when the unit has no offers, so callers must
        // check for null.
        return if (offers.isEmpty()) null else offers
    }

    fun getNativeOffer(
        @Parameter(columnName = "offer_id") pOfferId: String,
        @Parameter(columnName = "unit_id") pUnitId: String
    ): OfferOWNative? {
        // Matches offer id and unit id together and returns the first hit, or null.
        val offers = select(
            OfferOWNative::class.java,
            whereArgs = { arrayOf(pOfferId, pUnitId) },
            limit = 1
        )
        return if (offers.isNotEmpty()) offers[0] else null
    }

    fun updateOrAddNative(
        pOfferOWNative: OfferOWNative,
        @Parameter(columnName = "unit_id") unitId: String = pOfferOWNative.unitId
    ) {
        // Always inserts; the unitId parameter only defaults from the entity and the body never
        // reads it.
        insert(pOfferOWNative)
    }
}
