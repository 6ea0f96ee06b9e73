package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OfferBase

/**
 * Records each shown offer with its content and when it was shown, in the offer-resource table.
 */
object OfferRecordRepository {
    fun record(offer: OfferBase) {
        AppDatabase.getInstance().getOfferResourceDao().updateResource(offer.offerId, offer.content)
    }
}
