package com.alrebex.ow.mvp.model

import android.content.Context
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.DiscoveryItem

interface DiscoveryModel {
    /** Loads a page of offers: success(filtered, all sorted) or error(code, items). */
    fun loadDiscovery(
        context: Context,
        owConfig: OWConfig,
        userId: String,
        index: Int,
        success: (List<DiscoveryItem>, List<DiscoveryItem>) -> Unit,
        error: (Int, List<DiscoveryItem>?) -> Unit
    )

    /** Keeps an opened offer as a task to report. */
    fun saveDiscoveryItem(discoveryItem: DiscoveryItem, owConfig: OWConfig)
}
