/*
 * Caches OfferNativeIcon rows keyed by offer_id and unit_id, with a per-unit lookup that returns
 * the row with the latest cache_time. updateOrAddNativeIcon reads first through
 * getNativeIconOffer, then inserts or updates. deleteNativeIcon reports whether any row was
 * removed.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class NativeIconDao(db: Database2) : BaseDao(db) {

    fun getNativeIconOffer(@Parameter(columnName = "offer_id") pOfferId: String,
                           @Parameter(columnName = "unit_id") pUnitId: String): OfferNativeIcon? {
        return select(OfferNativeIcon::class.java, {
            arrayOf(pOfferId, pUnitId)
        }, null, null, 1).takeIf { it.isNotEmpty() }?.get(0)
    }

    /**
     * Get icon offer cache by the unit_id field.
     */
    fun getNativeIconByUnitId(@Parameter(columnName = "unit_id")
                              pUnitId: String): OfferNativeIcon? {
        // Sorts the unit's rows by cache_time descending with no limit and keeps the first. For
        // rows cached at 100 and 250, the 250 row comes back. No rows gives null.
        return select(OfferNativeIcon::class.java, {
            arrayOf(pUnitId)
        }, {
            arrayOf("=")
        }, "cache_time DESC", null).takeIf { it.isNotEmpty() }?.get(0)
    }

    fun updateOrAddNativeIcon(pOfferNativeIcon: OfferNativeIcon,
                              @Parameter(columnName = "offer_id")
                              offerId: String = pOfferNativeIcon.offerId,
                              @Parameter(columnName = "unit_id")
                              unitId: String = pOfferNativeIcon.unitId) {
        // The lookup uses the entity's own fields, while the update below matches on the offerId
        // and unitId parameters, which default to those same fields.
        if (getNativeIconOffer(pOfferNativeIcon.offerId, pOfferNativeIcon.unitId) == null) {
            insert(pOfferNativeIcon)
        } else {
            update(pOfferNativeIcon, {
                arrayOf(offerId, unitId)
            }, null)
        }
    }

    fun deleteNativeIcon(@Parameter(columnName = "offer_id") pOfferId: String,
                         @Parameter(columnName = "unit_id") pUnitId: String): Boolean {
        return delete(OfferNativeIcon::class.java, {
            arrayOf(pOfferId, pUnitId)
        }, null) > 0
    }

    fun getAllNativeIcon(): List<OfferNativeIcon> {
        return select(OfferNativeIcon::class.java, null, null, null, null)
    }
}
