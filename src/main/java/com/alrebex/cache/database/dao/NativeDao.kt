/*
 * Keeps OfferNative rows for an offer_id and unit_id pair and lists them per unit, newest
 * cache_time first. Writes go through updateOrAddNative, which deletes any matching row before
 * inserting, so each call leaves the freshly inserted row in place of an earlier copy.
 * deleteNative removes by unique_id instead.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class NativeDao(db: Database2) : BaseDao(db) {

    fun getNativeOffer(@Parameter(columnName = "offer_id") pOfferId: String,
                       @Parameter(columnName = "unit_id") pUnitId: String): OfferNative? {
        return select(OfferNative::class.java, {
            arrayOf(pOfferId, pUnitId)
        }, null, null, 1).takeIf { it.isNotEmpty() }?.get(0)
    }

    fun getNativeByUnitId(@Parameter(columnName = "unit_id") pUnitId: String): List<OfferNative>? {
        // An empty result becomes null, so callers get null rather than an empty list when a unit
        // has no rows.
        return select(OfferNative::class.java, {
            arrayOf(pUnitId)
        }, {
            arrayOf("=")
        }, "cache_time DESC", null).takeIf { it.isNotEmpty() }
    }

    fun updateOrAddNative(pOfferNative: OfferNative,
                          @Parameter(columnName = "offer_id")
                          offerId: String = pOfferNative.offerId,
                          @Parameter(columnName = "unit_id")
                          unitId: String = pOfferNative.unitId) {
        delete(OfferNative::class.java, {
            arrayOf(offerId, unitId)
        }, null)
        insert(pOfferNative)
    }

    fun deleteNative(@Parameter(columnName = "unique_id") pUniqueId: String): Boolean {
        // Returns true only when delete returns a count above zero.
        return delete(OfferNative::class.java, {
            arrayOf(pUniqueId)
        }, null) > 0
    }

    fun getAllNative(): List<OfferNative> {
        return select(OfferNative::class.java, null, null, null, null)
    }
}
