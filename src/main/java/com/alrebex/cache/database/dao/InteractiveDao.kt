/*
 * Caches one OfferInteractive per unit_id. cacheOffer reads first, then updates the existing row
 * or inserts a new one, using the same unit_id key as the getter and the delete.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferInteractive
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class InteractiveDao(db: Database2) : BaseDao(db) {

    fun getByUnitId(@Parameter(columnName = "unit_id") unitId: String): OfferInteractive? {
        return select(OfferInteractive::class.java,
            { arrayOf(unitId) },
            null,
            null,
            1
        ).takeIf { it.isNotEmpty() }?.get(0)
    }

    fun deleteByUnitId(@Parameter(columnName = "unit_id") unitId: String) {
        delete(OfferInteractive::class.java,
            { arrayOf(unitId) },
            null)
    }

    fun cacheOffer(offer: OfferInteractive,
                   @Parameter(columnName = "unit_id")
                   unitId: String = offer.unitId) {
        // The existence check uses offer.unitId, while the update matches on the unitId parameter,
        // which defaults to that same value.
        if (getByUnitId(offer.unitId) != null) {
            update(offer,
                { arrayOf(unitId) },
                null)
        } else {
            insert(offer)
        }
    }
}
