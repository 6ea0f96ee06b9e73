/*
 * Keeps flow-icon offers per ad unit in a local table through BaseDao's select, insert, update and
 * delete. Each call's whereArgs values line up with the columns named by the method's @Parameter
 * annotations. Writers insert and read back, or upsert by unit id. The reader picks the newest row
 * still inside the cache window from a Setting. Default values take the keys from the offer
 * itself, so callers can pass just the entity.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferOWFlowIcon
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class OWFlowIconDao(db: Database2) : BaseDao(db) {

    private fun getOffersByUnitId(@Parameter(columnName = "unit_id") unitId: String): List<OfferOWFlowIcon> {
        return select(
            OfferOWFlowIcon::class.java,
            whereArgs = { arrayOf(unitId) }
        )
    }

    fun addOfferAndGet(
        offer: OfferOWFlowIcon,
        @Parameter(columnName = "unit_id") unitId: String = offer.unitId,
        @Parameter(columnName = "cache_time") cacheTime: Long = offer.cacheTime
    ): OfferOWFlowIcon {
        // Inserts first, then reads back the row matching unit id and cache time, so the caller
        // gets the stored copy; if nothing matches, the passed offer is returned unchanged.
        insert(offer)
        val offers = select(
            OfferOWFlowIcon::class.java,
            whereArgs = { arrayOf(unitId, cacheTime) },
            limit = 1
        )
        return if (offers.isNotEmpty()) offers[0] else offer
    }

    fun addOrUpdateOffer(
        offer: OfferOWFlowIcon,
        @Parameter(columnName = "unit_id") unitId: String = offer.unitId
    ) {
        // Upsert by unit: inserts when the unit has no row, otherwise overwrites the rows for that
        // unit.
        val offers = getOffersByUnitId(unitId)
        if (offers.isEmpty()) {
            insert(offer)
        } else {
            update(offer, whereArgs = { arrayOf(unitId) })
        }
    }

    fun deleteOfferByUnitId(
        offer: OfferOWFlowIcon,
        @Parameter(columnName = "unit_id") unitId: String = offer.unitId
    ) {
        // The offer is used only to default unitId, and every row of that unit is removed.
        delete(OfferOWFlowIcon::class.java, whereArgs = { arrayOf(unitId) })
    }

    fun getEffectiveOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String,
        @Parameter(columnName = "cache_time") cacheTime: Long = System.currentTimeMillis() - setting.adCacheTime * 1000
    ): OfferOWFlowIcon? {
        // Keeps rows with cache_time newer than the cutoff, newest first; adCacheTime is
        // multiplied by 1000 to match the millisecond clock. Example: adCacheTime 300 puts the
        // cutoff 300000 ms before now, so a row cached 200 s ago is returned and one cached 400 s
        // ago is not; null when none qualify.
        val offers = select(
            OfferOWFlowIcon::class.java,
            whereArgs = { arrayOf(unitId, cacheTime) },
            sqlArgs = { arrayOf("=", ">") },
            orderBy = "cache_time DESC",
            limit = 1
        )
        return if (offers.isNotEmpty()) offers[0] else null
    }

    fun updateOfferById(
        offer: OfferOWFlowIcon,
        @Parameter(columnName = "id") id: Int = offer.id
    ) {
        // Filters on the id column rather than unit id, so only the row with that id is rewritten.
        update(offer, whereArgs = { arrayOf(id) })
    }
}
