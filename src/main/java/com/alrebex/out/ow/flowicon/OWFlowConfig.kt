package com.alrebex.out.ow.flowicon

/**
 * How an offer-wall flow icon shows: its size in dp (0 keeps the template's own), its place on
 * the screen (a percent of the free width and height, or absolute dp), whether the status bar is
 * immersive, and who hears of its events.
 */
class OWFlowConfig private constructor() {
    private var dragEnable = false
    private var flowEventListener: OWFlowEventListener? = null
    private var percentLocation = Pair(80, 80)
    private var absoluteLocation = Pair(0, 0)
    private var customPercentLocation = false
    private var customAbsoluteLocation = false
    private var immersionStatusBar = false
    private var width = 0
    private var height = 0

    fun getDragEnable() = dragEnable
    fun getFlowEventListener() = flowEventListener
    fun getPercentLocation() = percentLocation
    fun setPercentLocation(location: Pair<Int, Int>) {
        percentLocation = location
    }
    fun getAbsoluteLocation() = absoluteLocation
    fun setAbsoluteLocation(location: Pair<Int, Int>) {
        absoluteLocation = location
    }
    fun getCustomPercentLocation() = customPercentLocation
    fun getCustomAbsoluteLocation() = customAbsoluteLocation
    fun setCustomAbsoluteLocation(custom: Boolean) {
        customAbsoluteLocation = custom
    }
    fun getImmersionStatusBar() = immersionStatusBar
    fun setImmersionStatusBar(immersion: Boolean) {
        immersionStatusBar = immersion
    }
    fun getWidth() = width
    fun setWidth(width: Int) {
        this.width = width
    }
    fun getHeight() = height
    fun setHeight(height: Int) {
        this.height = height
    }

    class Builder {
        private val config = OWFlowConfig()

        fun setDragEnable(enable: Boolean) = apply { config.dragEnable = enable }
        fun setOWFlowEventListener(listener: OWFlowEventListener?) = apply { config.flowEventListener = listener }
        fun setPercentLocation(xPercent: Int, yPercent: Int) = apply {
            config.percentLocation = Pair(xPercent, yPercent)
            config.customPercentLocation = true
        }
        fun setAbsoluteLocation(xDp: Int, yDp: Int) = apply {
            config.absoluteLocation = Pair(xDp, yDp)
            config.customAbsoluteLocation = true
        }
        fun setSize(widthDp: Int, heightDp: Int) = apply {
            config.width = widthDp
            config.height = heightDp
        }
        fun build() = config
    }
}
