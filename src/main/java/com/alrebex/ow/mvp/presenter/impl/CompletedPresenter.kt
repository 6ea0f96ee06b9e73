package com.alrebex.ow.mvp.presenter.impl

import com.alrebex.offerwall.track.EventTracker
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.ow.mvp.view.CompletedView

/** The Completed tab: reports each row that was fully seen. */
class CompletedPresenter(private val view: CompletedView, private val owConfig: OWConfig) {

    fun onItemExposed(position: Int, item: OnGoingBean) {
        EventTracker.trackEventWithParams("ow_ma_completed_impression", owConfig.unitIdAlt, owConfig.resourceIdAlt,
            mapOf("offer_id" to item.offerId, "task_id" to item.taskId, "card_id" to position + 1))
    }
}
