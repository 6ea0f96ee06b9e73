package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OfferInteractive

/**
 * The cached interactive offer of each unit.
 */
object OfferInteractiveRepository {
    private val dao get() = AppDatabase.getInstance().getInteractiveDao()

    fun getOffer(unitId: String): OfferInteractive? = dao.getByUnitId(unitId)

    fun saveOffer(offer: OfferInteractive) = dao.cacheOffer(offer)

    fun deleteOffer(unitId: String) = dao.deleteByUnitId(unitId)
}
