package com.alrebex.ow.api

/**
 * The offer wall's public settings: the app's user id, which the wall's requests carry.
 */
object RXWallApi {
    var userId: String? = null

    /** Told when the user's summed wall reward changes. */
    var offerWallRewardListener: RXWallRewardListener? = null
}
