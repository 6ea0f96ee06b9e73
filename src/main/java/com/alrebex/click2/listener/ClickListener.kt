package com.alrebex.click2.listener

import com.alrebex.click2.bean.ClickInfo

/**
 * The steps of a click: its start, the click request (the click url and its redirects) and the
 * jump to the target.
 */
interface ClickListener {
    fun onStart(info: ClickInfo?)
    fun onClickJumpSuccess(info: ClickInfo?, result: ClickInfo.ClickResult?)
    fun onClickJumpFailure(info: ClickInfo?, result: ClickInfo.ClickResult?)
    fun onJump2TargetSuccess(info: ClickInfo?, result: ClickInfo.ClickResult?)
    fun onJump2TargetFailure(info: ClickInfo?, result: ClickInfo.ClickResult?)
}
