/*
 * Caches splash offers keyed by offer id and unit id, and picks the newest offer for a unit,
 * optionally only among those cached within the setting's cache window. Lookups and writes match
 * on both keys. Each args array follows the order of the method's @Parameter-annotated parameters.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class SplashDao(db: Database2) : BaseDao(db) {

    private fun findOffers(
        @Parameter(columnName = "offer_id") offerId: String,
        @Parameter(columnName = "unit_id") unitId: String
    ): List<OfferSplash> {
        return select(OfferSplash::class.java, { arrayOf<Any?>(offerId, unitId) }, null, null, null)
    }

    fun addOrUpdateOffer(
        offerSplash: OfferSplash,
        @Parameter(columnName = "offer_id") offerId: String = offerSplash.offerId,
        @Parameter(columnName = "unit_id") unitId: String = offerSplash.unitId
    ) {
        // All rows for the pair are fetched only to decide between insert and update.
        val offers = findOffers(offerId, unitId)
        if (offers.isEmpty()) {
            insert(offerSplash)
        } else {
            update(offerSplash, { arrayOf<Any?>(offerId, unitId) }, null)
        }
    }

    fun deleteOfferByOfferId(
        @Parameter(columnName = "offer_id") offerId: String,
        @Parameter(columnName = "unit_id") unitId: String
    ) {
        delete(OfferSplash::class.java, { arrayOf<Any?>(offerId, unitId) }, null)
    }

    // Newest offer of the unit cached after the given time.
    fun getEffectiveOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String,
        @Parameter(columnName = "cache_time") cacheTime: Long = System.currentTimeMillis() - (setting.adCacheTime * 1000)
    ): OfferSplash? {
        // Matches unit_id by equality and cache_time greater than the cutoff, newest first, with
        // limit 1. Example: adCacheTime 3600 gives a cutoff 3,600,000 ms before now, so only
        // offers cached within the last hour qualify.
        val list = select(
            OfferSplash::class.java,
            { arrayOf(unitId, cacheTime) },
            { arrayOf("=", ">") },
            "cache_time DESC",
            1
        )
        return if (list.isNotEmpty()) {
            list[0] as OfferSplash
        } else {
            null
        }
    }

    fun getShowOfferByUnitId(setting: Setting, @Parameter(columnName = "unit_id") unitId: String): OfferSplash? {
        // Unlike the method above, there is no time cutoff. All rows of the unit are sorted newest
        // first and the first is returned, even if it is older than the cache window.
        val orderBy = "cache_time DESC"
        val list = select(OfferSplash::class.java, { arrayOf<Any?>(unitId) }, null, orderBy, null)
        return if (list.isNotEmpty()) {
            list[0] as OfferSplash
        } else {
            null
        }
    }
}
