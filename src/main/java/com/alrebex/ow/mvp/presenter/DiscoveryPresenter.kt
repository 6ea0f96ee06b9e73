package com.alrebex.ow.mvp.presenter

import android.content.Context
import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.mvp.model.entity.DiscoveryItem

internal interface DiscoveryPresenter<V> {
    fun reportTaskImpression(index: Int, offerItem: DiscoveryItem)
    fun reportOfferWallImpression()
    fun reportBackClick(type: Int)
    fun loadMore(context: Context)
    fun refresh(context: Context)
    fun reportTaskClick(index: Int, offerItem: DiscoveryItem)
    fun reportTimeLimitConfirmClick(index: Int, offerItem: DiscoveryItem)
    fun reportTaskExposure(index: Int, offerItem: DiscoveryItem)
    fun reportTimeLimitImpression(index: Int, offerItem: DiscoveryItem)
    fun onItemClick(context: Context, index: Int, position: Int, offerItem: DiscoveryItem)
    fun onJump(context: Context, type: Int, offerItem: DiscoveryItem, position: Int, jumpResult: (Int) -> Unit)
    fun onOfferClosed(offerItem: DiscoveryItem)
    fun removeOfferByPackage(listData: MutableList<DiscoveryItem>, unActionTask: UnActionTask)
}
