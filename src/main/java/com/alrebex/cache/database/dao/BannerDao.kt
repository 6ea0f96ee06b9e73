/*
 * Reads and writes cached banner offers, keyed by the pair of offer id and unit id. Queries go
 * through BaseDao's select, update and delete. The whereArgs values are given in the same order as
 * the columns named by the method's @Parameter annotations. updateOrAddBanner looks the pair up
 * first and then either inserts or updates.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class BannerDao(db: Database2): BaseDao(db) {

    /**
     * The offerId and unitId parameters default to the offer's own fields, and their annotations
     * name the where columns for the update. Callers should leave them at their defaults, because
     * the existence check reads the offer's fields directly.
     */
    fun updateOrAddBanner(
        pOfferBanner: OfferBanner,
        @Parameter(columnName = "offer_id") offerId: String = pOfferBanner.offerId,
        @Parameter(columnName = "unit_id") unitId: String = pOfferBanner.unitId,) {
        if (getBannerOffer(pOfferBanner.offerId, pOfferBanner.unitId) == null) {
            insert(pOfferBanner)
        } else {
            // Updates the row or rows whose offer_id and unit_id match; the inserted branch adds
            // exactly one new row.
            update(pOfferBanner, { arrayOf(offerId, unitId) }, null)
        }
    }

    fun getBannerOffer(
        @Parameter(columnName = "offer_id") pOfferId: String,
        @Parameter(columnName = "unit_id") pUnitId: String
    ): OfferBanner? {
        val list = select(
            clazz = OfferBanner::class.java,
            whereArgs = { arrayOf(pOfferId, pUnitId) },
            sqlArgs = null,
            orderBy = null,
            limit = 1
        )
        // limit = 1 caps the result at one row, and an empty result gives null.
        return if (list.isNotEmpty()) list[0] else null
    }

    fun deleteBanner(
        @Parameter(columnName = "offer_id") pOfferId: String,
        @Parameter(columnName = "unit_id") pUnitId: String): Boolean {
        // True only when at least one row was removed; deleting a pair that is not stored returns
        // false.
        return delete(
            clazz = OfferBanner::class.java,
            whereArgs = { arrayOf(pOfferId, pUnitId) },
            sqlArgs = null
        ) > 0
    }

    fun getAllBanner(): List<OfferBanner> {
        return select(
            clazz = OfferBanner::class.java,
            whereArgs = null,
            sqlArgs = null,
            orderBy = null,
            limit = null
        )
    }

    /**
     * Returns, among all banners of the unit, the one with the newest cache_time, or null if the
     * unit has none. Every matching row is fetched before the first is taken, because no limit is
     * set.
     */
    fun getBannerByUnitId(@Parameter(columnName = "unit_id") pUnitId: String): OfferBanner? {
        val list = select(
            clazz = OfferBanner::class.java,
            whereArgs = { arrayOf(pUnitId) },
            sqlArgs = { arrayOf("=") },
            orderBy = "cache_time DESC",
            limit = null
        )
        return if (list.isNotEmpty()) list[0] else null
    }
}
