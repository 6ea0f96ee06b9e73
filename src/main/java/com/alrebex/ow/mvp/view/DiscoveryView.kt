/*
 * Callbacks a discovery screen implements so its presenter can drive several things: loading and
 * empty or end-of-list states, list filling and appending, Play Now handling, overlays, and the
 * detail or time-limit dialogs.
 */
package com.alrebex.ow.mvp.view

import android.content.Context
import com.alrebex.ow.mvp.model.entity.DiscoveryItem

internal interface DiscoveryView {

    /**
     * Source codes for the from argument of handlePlayNow; DiscoveryDetailDialog passes
     * FROM_DETAIL_PLAYNOW to the presenter's onItemClick.
     */
    companion object {
        /** 来源：列表条目上的 Play Now 按钮 */
        const val FROM_ITEM_PLAYNOW = 1

        /** 来源：详情弹窗上的 Play Now 按钮 */
        const val FROM_DETAIL_PLAYNOW = 2
    }

    fun showLoading()
    fun hideLoading()
    fun noData()
    fun noNeedRefresh()
    fun noMoreData()
    fun setOfferList(listBeans: List<DiscoveryItem>)
    fun addMoreOfferList(listBeans: List<DiscoveryItem>)
    fun handlePlayNow(position: Int, from: Int, itemData: DiscoveryItem)
    fun addMaskView()
    fun removeMaskView()
    fun showTimeLimitDialog(
        context: Context,
        dialogType: Int,
        position: Int,
        item: DiscoveryItem
    )

    fun showTaskDetail(position: Int, item: DiscoveryItem)
}
