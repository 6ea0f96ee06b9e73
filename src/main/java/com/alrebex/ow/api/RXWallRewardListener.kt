package com.alrebex.ow.api

/** Told when the user's summed offer-wall reward changes. */
interface RXWallRewardListener {
    fun onRewardChanged(userId: String, balance: Long)
}
