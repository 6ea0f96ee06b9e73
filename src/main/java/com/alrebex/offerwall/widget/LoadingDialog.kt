/*
 * Shows an untitled dialog that cannot be cancelled, with a transparent background, whose image
 * animates while it is visible; showLoading starts the animation before show, and dismissLoading
 * stops and hides the image before closing.
 */
package com.alrebex.offerwall.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.alrebex.open.R

class LoadingDialog(context: Context) : Dialog(context) {

    private var loadingImage: ImageView? = null

    /**
     * Loaded on the first showLoading and reused afterwards; the linear interpolator keeps the
     * animation's rate constant.
     */
    private val animation by lazy {
        val loadingAnim = AnimationUtils.loadAnimation(context, R.anim.roulax_wall_loading_temp1)
        loadingAnim.interpolator = LinearInterpolator()
        loadingAnim
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.roulax_wall_layout_loading)
        loadingImage = findViewById(R.id.roulax_wall_loading_img)
        setCancelable(false)
    }

    fun showLoading() {
        // Returning early avoids restarting the animation on a dialog that is already visible.
        if (isShowing)
            return
        loadingImage?.visibility = View.VISIBLE
        loadingImage?.startAnimation(animation)
        show()
    }

    fun dismissLoading() {
        loadingImage?.clearAnimation()
        loadingImage?.visibility = View.GONE
        if (isShowing) {
            dismiss()
        }
    }

}
