package com.alrebex.ow.mvp.view

import com.alrebex.ow.mvp.model.entity.OnGoingBean

interface CompletedView {
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun onCompletedListLoaded(pList: List<OnGoingBean>)
    fun onNoData()
}
