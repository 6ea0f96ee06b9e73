package com.alrebex.out.ow.nativeicon

import android.content.Context
import android.content.Intent
import com.alrebex.ow.entity.OWConfig

/**
 * A loaded offer-wall native icon; click() opens the wall (RXWallActivity) for its unit.
 */
class RXOWNativeIcon(private val context: Context, private val config: OWConfig) {

    fun click() {
        val intent = Intent().setClassName(context, "com.alrebex.ow.mvp.RXWallActivity")
            .putExtra("ow_config", config)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
