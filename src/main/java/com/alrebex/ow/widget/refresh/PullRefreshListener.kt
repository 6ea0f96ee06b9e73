package com.alrebex.ow.widget.refresh

interface PullRefreshListener {
    /** Pulled down at the top: reload. */
    fun onPullDownRefresh()

    /** Pulled up at the bottom: load more. */
    fun onPullUpRefresh()
}
