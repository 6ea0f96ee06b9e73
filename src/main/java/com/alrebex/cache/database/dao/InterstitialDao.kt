/*
 * Stores OfferInterstitial rows keyed by the pair unit_id and offer_id. cacheInterstitial calls
 * getByOffer first and chooses update or insert from its result, so a second call with the same
 * pair changes the stored row instead of adding another.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class InterstitialDao(db: Database2) : BaseDao(db) {

    fun cacheInterstitial(inter: OfferInterstitial,
                          @Parameter(columnName = "unit_id") unitId: String = inter.unitId,
                          @Parameter(columnName = "offer_id") offerId: String = inter.offerId) {
        // getByOffer takes its key from the entity's own unitId and offerId, not from this
        // method's parameters.
        if (getByOffer(inter) != null) {
            update(inter, {
                arrayOf(unitId, offerId)
            }, null)
        } else {
            insert(inter)
        }
    }

    fun getByOffer(offer: OfferInterstitial,
                   @Parameter(columnName = "unit_id") unitId: String = offer.unitId,
                   @Parameter(columnName = "offer_id") offerId: String = offer.offerId): OfferInterstitial? {
        return select(OfferInterstitial::class.java, {
            arrayOf(unitId, offerId)
        }, null, null, 1).takeIf { it.isNotEmpty() }?.get(0)
    }

    fun getInterstitialByUnitId(@Parameter(columnName = "unit_id") unitId: String?): OfferInterstitial? {
        if (unitId == null) {
            return null
        }
        // Matches on unit_id alone with a limit of 1, so when several offers share a unit only the
        // first row the query returns comes back.
        val list = select(OfferInterstitial::class.java, {
            arrayOf(unitId)
        }, null, null, 1)
        return if (list.isNotEmpty()) list[0] else null
    }

    fun removeCache(@Parameter(columnName = "unit_id") unitId: String,
                    @Parameter(columnName = "offer_id") offerId: String) {
        delete(OfferInterstitial::class.java, {
            arrayOf(unitId, offerId)
        }, null)
    }
}
