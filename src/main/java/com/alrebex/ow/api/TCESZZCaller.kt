package com.alrebex.ow.api

import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.cache.database.repository.OWSettingRepository

/**
 * What the offer-wall code reads of the wall's state: the user id the app gave RXWallApi and the
 * stored wall setting (the unit's, or with no unit given whichever is stored).
 */
class TCESZZCaller private constructor() {

    val userId: String
        get() = RXWallApi.userId ?: ""

    val offerWallRewardListener: RXWallRewardListener?
        get() = RXWallApi.offerWallRewardListener

    fun getOWSetting(unitId: String? = null): OWSetting? = OWSettingRepository.getSetting(unitId)

    companion object {
        private val caller = TCESZZCaller()

        @JvmField
        val instance: TCESZZCaller = caller

        @JvmStatic
        fun getInstance(): TCESZZCaller = caller
    }
}
