/*
 * Fetches the discovery ad list over HTTP, parses it, sorts it and filters it through an
 * interceptor chain, then reports either the filtered and full lists or an error code.
 * loadDiscovery builds the request and wraps both callbacks. DiscoveryResponseListener does the
 * parsing and calls the private applyInterceptors through its owner reference. Along the way the
 * response also updates the shared TimeLimitManager values. saveDiscoveryItem is independent of
 * loading and stores one item as an UnActionTask.
 */
package com.alrebex.ow.mvp.model.impl

import android.content.Context
import com.alrebex.http.HttpClient
import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.core.cache.repository.UnActionTaskRepository
import com.alrebex.ow.core.manager.TimeLimitManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.DiscoveryModel
import com.alrebex.ow.mvp.model.entity.DiscoveryItem
import com.alrebex.ow.mvp.model.impl.interceptor.discovery.ContextInterceptor
import com.alrebex.ow.mvp.model.impl.interceptor.discovery.InterceptorChain
import com.alrebex.ow.mvp.model.impl.interceptor.discovery.ListFilterInterceptor
import com.alrebex.ow.mvp.model.impl.interceptor.discovery.PermissionInterceptor
import com.alrebex.offerwall.tools.RequestParams
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.tools.ThreadUtils
import org.json.JSONObject

class DiscoveryModelImpl : DiscoveryModel {

    /**
     * Codes passed to the error callback: CODE_NO_DATA when data or ad_info is missing or ad_info
     * is empty; CODE_FILTERED_EMPTY when the interceptors leave no items; CODE_ERROR for a
     * transport failure, a status other than 1, or an exception while parsing or filtering.
     */
    companion object {
        const val CODE_NO_DATA      = 30001
        const val CODE_FILTERED_EMPTY = 30002
        const val CODE_ERROR        = 30003
    }

    override fun loadDiscovery(
        context: Context,
        owConfig: OWConfig,
        userId: String,
        index: Int,
        success: (List<DiscoveryItem>, List<DiscoveryItem>) -> Unit,
        error: (Int, List<DiscoveryItem>?) -> Unit
    ) {
        // unitIdAlt must be set before loading; otherwise the !! throws on the calling thread
        // before any request is made.
        val unitId = owConfig.unitIdAlt!!
        
        val url = "https://owsdk.offerwall.example/sdk/v3"
        val params = RequestParams.buildAdParams(unitId, userId, owConfig.adType, index)

        // The view is updated from these callbacks: they run on the main thread.
        HttpClient.request(url, params, DiscoveryResponseListener({ c, l -> ThreadUtils.runOnUiThread { error(c, l) } },
            this, context, { f, l -> ThreadUtils.runOnUiThread { success(f, l) } }))
    }

    /**
     * Nested rather than inner, so it needs an explicit owner to reach the outer instance's
     * private applyInterceptors. The error list is null for transport failures and a bad status;
     * otherwise it is the list built so far.
     */
    class DiscoveryResponseListener(
        private val error: (Int, List<DiscoveryItem>?) -> Unit,
        private val owner: DiscoveryModelImpl,
        private val context: Context,
        private val success: (List<DiscoveryItem>, List<DiscoveryItem>) -> Unit,
    ) : RCustomResponseListener<String>() {
        override fun onCodeError(what: Int, response: Response<String>?) {
            error.invoke(CODE_ERROR, null)
        }

        override fun onRequestFailed(what: Int, response: Response<String>?) {
            error.invoke(CODE_ERROR, null)
        }

        override fun onRequestSucceed(what: Int, response: Response<String>?) {
            if (response == null) {
                return
            }
            val result = response.get()
            val discoveryList = mutableListOf<DiscoveryItem>()

            val sortedList = try {
                val jsonObject = JSONObject(result)
                // A missing status reads as 2, so only an explicit 1 counts as success; anything
                // else reports CODE_ERROR at the else branch.
                val status = jsonObject.optInt("status", 2)
                if (status == 1) {
                    val data = jsonObject.optJSONObject("data")
                    if (data == null) {
                        error.invoke(CODE_NO_DATA, discoveryList)
                        return
                    }
                    // These values are stored before ad_info is checked, so they update even when
                    // the call ends in CODE_NO_DATA. A missing total_play_time reads as 1.
                    TimeLimitManager.countdown = data.optLong("day_end_time")
                    TimeLimitManager.globalAvailableTime = data.optLong("total_play_time", 1)
                    // A missing or empty ad_info array reports CODE_NO_DATA.
                    val array = data.optJSONArray("ad_info") ?: run {
                        error.invoke(CODE_NO_DATA, discoveryList)
                        return
                    }
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            val item = DiscoveryItem()
                            item.fillFromJson(array.optJSONObject(i))
                            discoveryList.add(item)
                        }
                    } else {
                        error.invoke(CODE_NO_DATA, discoveryList)
                        return
                    }
                    // sortedWith returns a new list, which becomes sortedList; discoveryList
                    // itself stays in response order.
                    discoveryList.sortedWith(DiscoveryItemComparator())
                } else {
                    error.invoke(CODE_ERROR, null)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error.invoke(CODE_ERROR, discoveryList)
                return
            }
            try {
                // On success the filtered items come first and the full sorted list second. An
                // empty filter result is reported as an error, with the sorted list attached.
                val applyInterceptors = owner.applyInterceptors(context, sortedList)
                if (applyInterceptors.size > 0) {
                    success.invoke(applyInterceptors, sortedList)
                } else {
                    error.invoke(CODE_FILTERED_EMPTY, sortedList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error.invoke(CODE_ERROR, sortedList)
            }
        }

        // Orders items by priority, highest first
        class DiscoveryItemComparator : Comparator<DiscoveryItem> {
            /**
             * Swapping o1 and o2 in compareValues reverses the order, so priorities 1, 5, 3 become
             * 5, 3, 1. Ties keep response order because sortedWith is stable.
             */
            override fun compare(o1: DiscoveryItem, o2: DiscoveryItem): Int {
                return compareValues(o2.priority, o1.priority)
            }
        }

    }


    /**
     * The chain fills mList. Only ListFilterInterceptor is given the source list, and the
     * interceptors are handed to the chain in the order listed. Exceptions are not caught here;
     * the listener maps them to CODE_ERROR.
     */
    private fun applyInterceptors(context: Context, list: List<DiscoveryItem>): List<DiscoveryItem> {
        val mList = mutableListOf<DiscoveryItem>()
        val interceptors = listOf(
            ListFilterInterceptor(context, list),
            ContextInterceptor(context),
            PermissionInterceptor(context),
        )
        val interceptorChain = InterceptorChain(mList, interceptors)
        interceptorChain.proceed()
        return mList
    }


    override fun saveDiscoveryItem(discoveryItem: DiscoveryItem, owConfig: OWConfig) {
        val unActionTask = UnActionTask().parseFromDiscoveryItem(discoveryItem)
        // Unlike loadDiscovery, a null unitIdAlt here is stored as an empty string instead of
        // throwing.
        unActionTask.unitId = owConfig.unitIdAlt ?: ""
        UnActionTaskRepository.saveUnActionTask(unActionTask)
    }
}
