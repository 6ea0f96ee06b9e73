package com.alrebex.ow.core.manager

import com.alrebex.ow.core.bean.ReportStepBean

/** The step report that ReturnToAppListener last saw, to tell a new step from one already seen. */
internal object ReportStepCache {
    @Volatile
    private var bean: ReportStepBean? = null

    fun getBean(): ReportStepBean? = bean

    fun setBean(value: ReportStepBean) {
        bean = value
    }
}
