/*
 * Stores flow icon offers and finds the newest one still usable for a unit. Rows are matched in
 * three ways: by unit, offer and cache time after an insert, by offer and unit for
 * insert-or-update, and by the numeric id for direct updates. getEffectiveOfferByUnitId builds its
 * filter from the Setting's adCacheTime, so offers cached before that window, or clicked, are
 * skipped.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class FlowIconDao(db: Database2): BaseDao(db) {

    fun addOfferAndGet(
        offerFlowIcon: OfferFlowIcon,
        @Parameter(columnName = "unit_id") unitId: String = offerFlowIcon.unitId,
        @Parameter(columnName = "offer_id") offerId: String = offerFlowIcon.offerId,
        @Parameter(columnName = "cache_time") cacheTime: Long = offerFlowIcon.cacheTime
    ): OfferFlowIcon {
        // Inserts without checking for an existing row, unlike addOrUpdateOffer.
        insert(offerFlowIcon)
        // Reads the row back by unit id, offer id and cache time, so the caller gets it as stored
        // in the table. If other rows share all three values, any one of them may come back,
        // because no order is given.
        val list = select(
            clazz = OfferFlowIcon::class.java,
            whereArgs = { arrayOf(unitId, offerId, cacheTime) },
            sqlArgs = null,
            orderBy = null,
            limit = 1
        )
        // Falls back to the object passed in when the read-back finds nothing.
        return if (list.isNotEmpty()) list[0] else offerFlowIcon
    }

    fun addOrUpdateOffer(
        offerFlowIcon: OfferFlowIcon,
        @Parameter(columnName = "offer_id") offerId: String = offerFlowIcon.offerId,
        @Parameter(columnName = "unit_id") unitId: String = offerFlowIcon.unitId,
    ) {
        // An insert happens only when no row has this offer and unit pair; otherwise every row
        // matching the pair is updated.
        if (queryOffers(offerId, unitId).isNullOrEmpty()) {
            insert(offerFlowIcon)
        } else {
            update(offerFlowIcon, { arrayOf(offerId, unitId) }, null)
        }
    }

    private fun queryOffers(
        @Parameter(columnName = "offer_id") offerId: String,
        @Parameter(columnName = "unit_id") unitId: String,
    ) = select(
        clazz = OfferFlowIcon::class.java,
        whereArgs = {  arrayOf(offerId, unitId) },
        sqlArgs = null,
        orderBy = null,
        limit = null
    )

    fun updateOfferById(
        offerFlowIcon: OfferFlowIcon,
        @Parameter(columnName = "id") id: Int = offerFlowIcon.id,
    ) {
        // Matches on the id column alone, so the offer must already carry the id of a stored row,
        // such as one returned by addOfferAndGet.
        update(offerFlowIcon, { arrayOf(id) }, null)
    }

    fun getEffectiveOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String,
        @Parameter(columnName = "cache_time") cacheTime: Long = System.currentTimeMillis() - setting.adCacheTime * 1000,
        @Parameter(columnName = "click_counts") clickCount: Int = 1
    ): OfferFlowIcon? {
        val list = select(
            clazz = OfferFlowIcon::class.java,
            whereArgs = { arrayOf(unitId, cacheTime, clickCount) },
            // same unit, cached after cacheTime, clicked fewer than clickCount times
            sqlArgs = { arrayOf("=", ">", "<") },
            orderBy = "cache_time DESC",
            limit = 1
        )
        return if (list.isNotEmpty()) list[0] else null
    }
}
