package com.alrebex.ow.mvp.view

import com.alrebex.ow.mvp.model.entity.OnGoingBean

interface OnGoingView {
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun onNoData()
    fun onOnGoingListLoaded(pList: List<OnGoingBean>)
    fun showTimeLimitDialog(position: Int, item: OnGoingBean)
}
