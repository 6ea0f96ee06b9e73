/*
 * Reads and writes OfferICA rows through the BaseDao helpers, keyed on offer_id for single-row
 * work and filtered on invalid_time for the two list queries. Each call passes its annotated
 * parameter values in the order they are declared.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferICA
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class IcaDao(db: Database2) : BaseDao(db) {

    fun getOfferIcaByOfferId(@Parameter(columnName = "offer_id") offerId: String): OfferICA? {
        // Asks for at most one row and turns an empty result into null, so a missing offer yields
        // null rather than an index error.
        return select(OfferICA::class.java, {
            arrayOf(offerId)
        }, null, null, 1).takeIf { it.isNotEmpty() }?.get(0)
    }

    fun getInvalidOfferIcaAll(@Parameter(columnName = "invalid_time")
                              invalidTime: Long = System.currentTimeMillis()): List<OfferICA> {
        return select(OfferICA::class.java, {
            arrayOf(invalidTime)
        }, {
            // Pairs ">" with invalidTime, which defaults to the current clock in milliseconds.
            arrayOf(">")
        }, null, null)
    }

    fun getRemoveAdsOffer(@Parameter(columnName = "invalid_time")
                          invalidTime: Long = 0): List<OfferICA> {
        return select(OfferICA::class.java, {
            arrayOf(invalidTime)
        }, {
            // With the default of 0, "!=" keeps rows whose invalid_time is anything but zero.
            arrayOf("!=")
        }, null, null)
    }

    fun addOfferIca(offerICA: OfferICA) {
        insert(offerICA)
    }

    fun deleteOfferIcaByOfferId(@Parameter(columnName = "offer_id") offerId: String) {
        delete(OfferICA::class.java, {
            arrayOf(offerId)
        }, null)
    }

    fun updateOfferIcaByOfferId(offerICA: OfferICA,
                                @Parameter(columnName = "offer_id") offerId: String = offerICA.offerId) {
        update(offerICA, {
            arrayOf(offerId)
        }, null)
    }
}
