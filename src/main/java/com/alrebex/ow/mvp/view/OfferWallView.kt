package com.alrebex.ow.mvp.view

internal interface OfferWallView {
    fun close()
    fun closeCheating()
    fun closeSecConfirmTermesOfUsage()
    fun closeTermesOfUsage()
    fun closeUsageStatsPermission()
    /** result true loads the wall; false shows the error for code (1 error view, 2 no data). */
    fun jumpToOfferWall(result: Boolean, code: Int = 0)
    fun showCheating()
    fun showSecConfirmTermesOfUsage()
    fun showTermesOfUsage()
    fun showUsageStatsPermission()
}
