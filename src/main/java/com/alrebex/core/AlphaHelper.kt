/*
 * Holds applyAlpha, whose alpha argument defaults to 0.66f.
 */
package com.alrebex.core

import android.view.View

class AlphaHelper {

    fun applyAlpha(view: View, alpha: Float = 0.66f) {
    }
}
