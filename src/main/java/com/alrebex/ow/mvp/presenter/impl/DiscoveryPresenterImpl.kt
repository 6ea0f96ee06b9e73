/*
 * Drives the discovery offer list for a weakly held view and reports its analytics events. refresh
 * and loadMore pull offers through fetchOffers, which advances the shared offset, and park the
 * filtered results in a companion-level cache that every instance of this class shares.
 * takePendingOffers hands the view at most ten items at a time from that cache. Clicks go through
 * onItemClick, which may show a time-limit dialog, and then onJump. onJump either resolves the URL
 * in the background or opens it directly, and reports 1 for success or 2 for failure back on the
 * UI thread.
 */
package com.alrebex.ow.mvp.presenter.impl

import android.content.Context
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.core.manager.TimeLimitManager
import com.alrebex.ow.core.manager.UnActionTaskManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.DiscoveryModel
import com.alrebex.ow.mvp.model.entity.DiscoveryItem
import com.alrebex.ow.mvp.model.impl.DiscoveryModelImpl
import com.alrebex.ow.mvp.presenter.DiscoveryPresenter
import com.alrebex.ow.mvp.view.DiscoveryView
import com.alrebex.offerwall.track.EventTracker
import com.alrebex.offerwall.track.LoadTracker
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.tools.ClickUrlUtils
import com.alrebex.utils.UrlResolver
import java.lang.ref.WeakReference

internal class DiscoveryPresenterImpl(view: DiscoveryView, owConfig: OWConfig) :
    DiscoveryPresenter<DiscoveryView> {

    companion object {
        /**
         * Used as a millisecond window both for refresh and for impression throttling when the
         * config gives no refreshInternal.
         */
        private const val REFRESH_INTERVAL = 300_000
        /**
         * Lives in the companion object, so a refresh on any presenter instance clears what
         * another instance would take next.
         */
        private val cachedOffers = mutableListOf<DiscoveryItem>()
    }

    /**
     * Every view call goes through get(), so updates are silently dropped once the view has been
     * collected.
     */
    private val viewRef = WeakReference(view)
    private val owConfig = owConfig
    private val offerModel: DiscoveryModel = DiscoveryModelImpl()

    private var lastLoadTime = 0L// 上次刷新时间戳
    private var offset = 0//加载更多偏移量
    private var permissionGranted = false// 权限状态
    /**
     * Shared window with refresh: if refreshInternal is 60, a second impression within 60000 ms of
     * the last one is dropped.
     */
    private var lastImpressionTime = 0L

    /**
     * card_id is one-based: the item at index 0 is reported as card 1.
     */
    override fun reportTaskImpression(index: Int, offerItem: DiscoveryItem) {
        val resourceId: String = owConfig.resourceIdAlt
        val unitId: String = owConfig.unitIdAlt
        EventTracker.trackEventWithParams(
            id = "ow_hp_task_dt_impression",
            params = mapOf(
                "task_id" to offerItem.taskId,
                "offer_id" to offerItem.offerId,
                "card_id" to (index + 1),
                "tasktype" to offerItem.taskType
            ),
            unitId = unitId,
            resourceId = resourceId
        )
    }

    /**
     * Synchronized so the read and update of lastImpressionTime cannot interleave between callers.
     */
    @Synchronized
    override fun reportOfferWallImpression() {
        // permission is always reported as 1. task is 1 once a refresh produced offers and 2
        // otherwise.
        val permission = 1

        val task = if (permissionGranted) {
            1
        } else {
            2
        }

        val now = System.currentTimeMillis()
        val offerSetting = owConfig.settingAlt
        if (now - lastImpressionTime < (offerSetting?.refreshInternal?.times(1000) ?: REFRESH_INTERVAL)) {
            //已经上报过了，忽略
            return
        }
        lastImpressionTime = now


        val resourceId: String = owConfig.resourceIdAlt
        val unitId: String = owConfig.unitIdAlt
        EventTracker.trackEventWithParams(
            id = "ow_hp_impression",
            params = mapOf(
                "permission" to permission,
                "task" to task
            ),
            unitId = unitId,
            resourceId = resourceId,
        )
        // The load result is only reported when the impression passes the throttle.
        LoadTracker.instance.reportLoadResult(true, permissionGranted)
    }

    /**
     * type 1 and 2 send bare events. Every other value sends the home-page event with the same
     * permission and task values as the impression.
     */
    override fun reportBackClick(type: Int) {
        when(type) {
            1 -> {
                EventTracker.trackEvent(
                    "ow_risk_back_botton_click",
                    owConfig.unitIdAlt,
                    owConfig.resourceIdAlt
                )
            }
            2 -> {
                EventTracker.trackEvent(
                    "ow_auth_back_botton_click",
                    owConfig.unitIdAlt,
                    owConfig.resourceIdAlt
                )
            }
            else -> {
                EventTracker.trackEventWithParams(
                    id = "ow_hp_back_botton_click",
                    params = mapOf(
                        "permission" to 1,
                        "task" to if (permissionGranted) 1 else 2
                    ),
                    unitId = owConfig.unitIdAlt,
                    resourceId = owConfig.resourceIdAlt
                )
            }
        }
    }

    /**
     * 加载更多
     */
    override fun loadMore(context: Context) {
        // The cache is drained before any network call, so the offset only advances when the cache
        // is empty.
        if (cachedOffers.size > 0) {
            // 从缓存中取出数据
            viewRef.get()?.addMoreOfferList(takePendingOffers())
        } else {
            // 缓存中没有数据了，重新请求Offer列表
            fetchOffers(
                context = context,
                currentOffset = offset,
                success = { filterList, offers ->
                    cachedOffers.addAll(filterList)
                    viewRef.get()?.addMoreOfferList(takePendingOffers())
                },
                error = { code, msg ->
                    viewRef.get()?.noMoreData()
                }
            )
        }
    }

    /**
     * Skips the network entirely and tells the view noNeedRefresh when called again within the
     * interval measured from the last actual load.
     */
    override fun refresh(context: Context) {
        val now = System.currentTimeMillis()
        val offerSetting = owConfig.settingAlt
        val refreshInterval = if (offerSetting?.refreshInternal != null) {
            offerSetting.refreshInternal!! * 1000
        } else {
            REFRESH_INTERVAL
        }
        // The setting gives seconds; both times come from currentTimeMillis (ms). The default of
        // 300_000 is five minutes.
        if (now - lastLoadTime < refreshInterval) {
            viewRef.get()?.noNeedRefresh()
            return
        }

        // Resets paging and drops leftovers so the new list starts from offset 0 with no stale
        // cached items.
        offset = 0
        cachedOffers.clear()
        // The timestamp is set before the request, so a failed load still blocks another refresh
        // for the whole interval.
        lastLoadTime = System.currentTimeMillis()
        loadOffers(context, mutableListOf(), {
            permissionGranted = true
            cachedOffers.addAll(it)
            viewRef.get()?.setOfferList(takePendingOffers())
            // Each outcome ends with reportOfferWallImpression, so permissionGranted must be set
            // before that call for the task parameter to match.
            reportOfferWallImpression()
        }, { code, filterList ->
            if (filterList.size > 0) {
                permissionGranted = true
                cachedOffers.addAll(filterList)
                viewRef.get()?.setOfferList(takePendingOffers())
                reportOfferWallImpression()
            } else {
                permissionGranted = false
                viewRef.get()?.noData()
                reportOfferWallImpression()
            }
        })
    }

    override fun reportTaskClick(index: Int, offerItem: DiscoveryItem) {
        val resourceId: String = owConfig.resourceIdAlt
        val unitId: String = owConfig.unitIdAlt

        val limitTimeType = if (TimeLimitManager.hasGlobalAvailableTime()) {
            0
        } else {
            1
        }

        EventTracker.trackEventWithParams(
            id = "ow_hp_task_botton_click",
            params = mapOf(
                "task_id" to offerItem.taskId,
                "offer_id" to offerItem.offerId,
                "card_id" to (index + 1),
                "limittime_type" to limitTimeType,
                "tasktype" to offerItem.taskType
            ),
            unitId = unitId,
            resourceId = resourceId
        )
    }

    override fun reportTimeLimitConfirmClick(index: Int, offerItem: DiscoveryItem) {
        val resourceId: String = owConfig.resourceIdAlt
        val unitId: String = owConfig.unitIdAlt
        EventTracker.trackEventWithParams(
            id = "ow_hp_total_time_ppwindow_confirm_click",
            params = mapOf(
                "task_id" to offerItem.taskId,
                "offer_id" to offerItem.offerId,
                "card_id" to (index + 1),
                "limittime_type" to 1
            ),
            unitId = unitId,
            resourceId = resourceId
        )
    }

    override fun reportTaskExposure(index: Int, offerItem: DiscoveryItem) {
        val resourceId: String = owConfig.resourceIdAlt
        val unitId: String = owConfig.unitIdAlt
        EventTracker.trackEventWithParams(
            id = "ow_hp_task_impression",
            params = mapOf(
                "task_id" to offerItem.taskId,
                "offer_id" to offerItem.offerId,
                "card_id" to (index + 1),
                "tasktype" to offerItem.taskType
            ),
            unitId = unitId,
            resourceId = resourceId
        )

        LoadTracker.instance.reportImpression(cardIndex = index, pImpressionUrl = offerItem.impressionUrl)
    }

    override fun reportTimeLimitImpression(index: Int, offerItem: DiscoveryItem) {
        val resourceId: String = owConfig.resourceIdAlt
        val unitId: String = owConfig.unitIdAlt
        EventTracker.trackEventWithParams(
            id = "ow_hp_total_time_ppwindow_impression",
            params = mapOf(
                "task_id" to offerItem.taskId,
                "offer_id" to offerItem.offerId,
                "card_id" to (index + 1),
                "limittime_type" to 1
            ),
            unitId = unitId,
            resourceId = resourceId
        )
    }

    /**
     * 加载Offer列表
     * @param context 上下文对象
     * @param filterList 过滤后的Offer列表
     * @param sc 成功回调，返回过滤后的Offer列表
     * @param fc 失败回调，返回错误码和过滤后的Offer列表
     */
    private fun loadOffers(
        context: Context,
        filterList: MutableList<DiscoveryItem>,
        sc: (List<DiscoveryItem>) -> Unit,
        fc: (String, List<DiscoveryItem>) -> Unit
    ) {
        // Keeps requesting pages until enough filtered items exist. For example, the first page
        // has 10 raw items of which 4 survive filtering, and 4 is less than 10, so it fetches
        // again. The next page yields 7, giving 11, which calls sc.
        fetchOffers(
            context = context,
            currentOffset = offset,
            success = { filterData, list ->
                if (filterData.size <= 0) {
                    sc.invoke(filterList)
                } else {
                    filterList.addAll(filterData)
                    // A raw page shorter than 10 is treated as the last page, so the loop stops
                    // there.
                    if (list.size >= 10 && filterList.size < 10) {
                        loadOffers(context, filterList, sc, fc)
                    } else {
                        sc.invoke(filterList)
                    }
                }
            },
            error = { code, data ->
                if (code == 30002 && filterList.size < 10 && data.size >= 30) {
                    loadOffers(context, filterList, sc, fc)
                } else {
                    fc.invoke(code.toString(), filterList)
                }
            }
        )
    }


    override fun onItemClick(
        context: Context,
        index: Int,
        position: Int,
        offerItem: DiscoveryItem
    ) {

        // Only taskType 1 is gated by the global time limit. Other types go straight to
        // handlePlayNow whatever the remaining time.
        if (offerItem.taskType == 1 && !TimeLimitManager.hasGlobalAvailableTime()) {
            viewRef.get()?.showTimeLimitDialog(
                context = context,
                dialogType = index,
                position = position,
                item = offerItem
            )
        } else {
            viewRef.get()?.handlePlayNow(index, position, offerItem)
        }

    }


    /**
     * 执行跳转任务
     * @param clickUrl 跳转URL
     * @param offerItem 任务项
     * @param position 点击位置
     * @param jumpResult 跳转结果回调
     */
    private fun postJumpTask(
        context: Context,
        clickUrl: String,
        offerItem: DiscoveryItem,
        position: Int,
        jumpResult: (Int) -> Unit
    ) {

        // On resolver code 1 it opens the resolved url and reports 1 itself. Any other code falls
        // back to opening the original clickUrl through openUrl, whose listener reports the
        // outcome.
        UrlResolver.resolve(context, clickUrl) { code, url ->
            val resourceId: String = owConfig.resourceIdAlt
            val unitId: String = owConfig.unitIdAlt
            if (code == 1) {
                EventTracker.trackEventWithParams(
                    id = "task_jump_success",
                    params = mapOf(
                        "task_id" to offerItem.taskId,
                        "offer_id" to offerItem.offerId,
                        "card_id" to (position + 1),
                        "tasktype" to offerItem.taskType
                    ),
                    unitId = unitId,
                    resourceId = resourceId
                )
                ClickUrlUtils.open(context, url)
                // The result callback is moved onto the UI thread because this path runs from the
                // background task started in postJump.
                ThreadUtils.runOnUiThread {
                    jumpResult.invoke(1)
                }
            } else {
                EventTracker.trackEventWithParams(
                    id = "task_jump_fail",
                    params = mapOf(
                        "task_id" to offerItem.taskId,
                        "offer_id" to offerItem.offerId,
                        "card_id" to (position + 1),
                        "tasktype" to offerItem.taskType
                    ),
                    unitId = unitId,
                    resourceId = resourceId
                )
                openUrl(context, clickUrl, jumpResult)
            }
        }
    }

    /**
     * 后台执行跳转任务
     * @param context 上下文对象
     * @param clickUrl 跳转URL
     * @param position 点击位置
     * @param offerItem 任务项
     * @param jumpResult 跳转结果回调
     */
    private fun postJump(
        context: Context,
        clickUrl: String,
        offerItem: DiscoveryItem,
        position: Int,
        jumpResult: (Int) -> Unit
    ) {
        ThreadUtils.runInBackground {
            postJumpTask(context, clickUrl, offerItem, position, jumpResult)
        }
    }

    /**
     * 跳转到指定URL
     * @param context 上下文对象
     * @param url 跳转URL
     * @param jumpResult 跳转结果回调
     */
    private fun openUrl(context: Context, url: String, jumpResult: (Int) -> Unit) {
        // JumpCallback turns the listener's success and failure into 1 and 2 on the UI thread.
        ClickUrlUtils.openWithListener(context, url, JumpCallback(jumpResult))
    }

    /**
     * 执行跳转操作
     * @param context 上下文对象
     * @param type 跳转类型
     * @param offerItem 任务项
     * @param position 点击位置
     * @param jumpResult 跳转结果回调
     */
    override fun onJump(
        context: Context,
        type: Int,
        offerItem: DiscoveryItem,
        position: Int,
        jumpResult: (Int) -> Unit
    ) {
        // The click URL is rebuilt with the zero-based position before either path uses it.
        val automatic: String = LoadTracker.instance.buildClickUrl(
            cardIndex = position,
            pClickUrl = offerItem.clickUrl
        )
        // type 1 resolves the URL off the main thread first. Any other type opens it directly.
        if (type == 1) {
            postJump(context, automatic, offerItem, position, jumpResult)
        } else {
            openUrl(context, automatic, jumpResult)
        }
    }

    override fun onOfferClosed(offerItem: DiscoveryItem) {
        // The closed item is persisted before checkPendingTasks runs, so that check sees it.
        offerModel.saveDiscoveryItem(offerItem, owConfig)
        UnActionTaskManager.checkPendingTasks()
    }

    /**
     * 从listData中移除与unActionTask包名相同的offerItem
     * @param listData 任务列表
     * @param unActionTask 未操作的任务对象
     */
    override fun removeOfferByPackage(listData: MutableList<DiscoveryItem>, unActionTask: UnActionTask) {

        //查找与unActionTask包名相同的offerItem
        var offerItem: DiscoveryItem? = null
        // Only the first item whose packageName matches is removed. Further items with the same
        // package stay in the list.
        var index = 0
        for (item in listData) {
            if (item.packageName == unActionTask.packageName) {
                offerItem = item
                index = listData.indexOf(item)
                break
            }
        }

        if (offerItem != null) {
            listData.removeAt(index)
            // Emptying the list switches the view to noData instead of pushing an empty list.
            if (listData.isEmpty()) {
                viewRef.get()?.noData()
            } else {
                viewRef.get()?.setOfferList(listData)
            }
        }
    }

    /**
     * 从缓存中获取指定数量的任务
     * @return 从缓存中获取的任务列表
     */
    private fun takePendingOffers(): List<DiscoveryItem> {
        // Takes from the front of the cache. With 13 cached items it returns the first 10 and
        // leaves 3.
        val result = mutableListOf<DiscoveryItem>()
        with(cachedOffers) {
            if (size >= 10) {
                // subList is a view, so it is copied into result before the cache is modified by
                // removeAll.
                result.addAll(subList(0, 10))
            } else {
                result.addAll(this)
            }
            // removeAll matches by equality, so any other cached item equal to a taken one is
            // dropped as well.
            removeAll(result)
        }
        return result
    }

    /**
     * 加载任务列表
     * @param context 上下文对象
     * @param currentOffset 当前偏移量
     * @param success 成功回调
     * @param error 失败回调
     */
    private fun fetchOffers(
        context: Context,
        currentOffset: Int,
        success: (List<DiscoveryItem>, List<DiscoveryItem>) -> Unit,
        error: (Int, List<DiscoveryItem>) -> Unit
    ) {
        // The request index is always the offset field. It grows by the raw page size on success,
        // and on error when a list comes back.
        offerModel.loadDiscovery(
            context = context,
            owConfig = owConfig,
            userId = TCESZZCaller.getInstance().userId,
            index = offset,
            success = { filterData, list ->
                offset += list.size
                success.invoke(filterData, list)
            },
            error = { code, list ->
                list?.apply {
                    offset += size
                }
                error.invoke(code, list ?: mutableListOf())
            })
    }

}
