package com.alrebex.constants

import androidx.annotation.IntDef

/**
 * Constants of the ad units. UnitState: 0 new, 1 loaded, 2 failed or idle, 3 loading.
 */
object AdConstants {
    @IntDef(0, 1, 2, 3)
    @Retention(AnnotationRetention.SOURCE)
    annotation class UnitState
}
