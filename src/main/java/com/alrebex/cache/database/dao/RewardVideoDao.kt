/*
 * Caches reward-video offers keyed by unit id and offer id, upserting after a lookup for an
 * existing row. Each args lambda lists its values in the order of the method's
 * @Parameter-annotated parameters.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class RewardVideoDao(db: Database2) : BaseDao(db) {

    fun cacheRewardVideo(
        video: OfferBase,
        @Parameter(columnName = "unit_id") unitId: String = video.unitId,
        @Parameter(columnName = "offer_id") offerId: String = video.offerId
    ) {
        // An existing row for the same unit and offer is updated in place, otherwise a new row is
        // inserted, so caching a pair again adds no extra row.
        if (getByOffer(video, unitId, offerId) != null) {
            update(video, { arrayOf(unitId, offerId) }, null)
        } else {
            insert(video)
        }
    }

    /**
     * The offer argument only supplies default key values, and the query filters by those two
     * keys.
     */
    fun getByOffer(
        offer: OfferBase,
        @Parameter(columnName = "unit_id") unitId: String = offer.unitId,
        @Parameter(columnName = "offer_id") offerId: String = offer.offerId
    ): OfferRewardVideo? {
        val list = select(OfferRewardVideo::class.java, { arrayOf(unitId, offerId) }, null, null, 1)
        return if (list.isNotEmpty()) list[0] as OfferRewardVideo else null
    }

    fun getRewardVideoByUnitId(@Parameter(columnName = "unit_id") unitId: String?): OfferRewardVideo? {
        // A null unit id returns null without a query. Otherwise the first row for the unit is
        // returned, and no ordering is applied.
        if (unitId == null) return null
        val list = select(OfferRewardVideo::class.java, { arrayOf(unitId) }, null, null, 1)
        return if (list.isNotEmpty()) list[0] as OfferRewardVideo else null
    }

    fun removeCache(@Parameter(columnName = "unit_id") unitId: String, @Parameter(columnName = "offer_id") offerId: String) {
        delete(OfferRewardVideo::class.java, { arrayOf<Any?>(unitId, offerId) }, null)
    }
}
