/*
 * Contract for a handler that performs an ad click and a jump.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.bean.ClickInfo

interface ClickHandler {
    fun click(clickInfo: ClickInfo, needJump: Boolean)

    fun jump(clickInfo: ClickInfo)
}
