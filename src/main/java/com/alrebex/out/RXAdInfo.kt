package com.alrebex.out

/**
 * What a listener is told about the ad it asked for: the unit and, once known, its price.
 */
class RXAdInfo(val unitId: String) {
    var price: Double = 0.0

    val adInfoString: String
        get() = "{\"unit_id\":\"$unitId\",\"price\":$price}"

    override fun toString(): String = adInfoString
}
