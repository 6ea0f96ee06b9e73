/*
 * Callbacks a task-list screen implements to show ongoing and completed lists or their empty
 * states, a finished-event notice for one item, and a loading dialog.
 */
package com.alrebex.ow.mvp.view

import com.alrebex.ow.mvp.model.entity.OnGoingBean

internal interface TaskListView {
    fun showOnGoingFragmentList(beans: List<OnGoingBean>)
    fun showOnGoingFragmentNoData()
    fun showEventFinishedNotification(oftd: OnGoingBean, position: Int)
    fun showCompletedFragmentList(recycleBeans: List<OnGoingBean>)
    fun showCompletedFragmentNoData()
    fun showLoadingDialog()
    fun dismissLoadingDialog()
}
