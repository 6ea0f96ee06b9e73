/*
 * Adapts the ClickUrlUtils listener to one Int callback: onSucceed delivers 1, onFailed delivers 2
 * and onStart does nothing. Both results are posted to the UI thread through ThreadUtils.
 */
package com.alrebex.ow.mvp.presenter.impl

import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.tools.ClickUrlUtils

/**
 * 跳转回调
 */
internal class JumpCallback constructor(private val jumpResult: (Int) -> Unit) :
    ClickUrlUtils.DownloadListener2 {
    override fun onStart() {
    }

    override fun onSucceed() {
        invokeSuccess(jumpResult)
    }

    override fun onFailed(error: String) {
        invokeFailure(jumpResult)
    }

    companion object {
        //成功
        private fun invokeSuccess(jumpResult: (Int) -> Unit) {
            ThreadUtils.runOnUiThread {
                jumpResult.invoke(1)
            }
        }

        //失败
        private fun invokeFailure(jumpResult: (Int) -> Unit) {
            ThreadUtils.runOnUiThread {
                jumpResult.invoke(2)
            }
        }
    }
}
