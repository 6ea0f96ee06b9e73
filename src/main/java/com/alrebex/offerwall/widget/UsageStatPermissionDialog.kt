/*
 * Presents a permission explanation view whose accept and reject buttons forward to caller-set
 * listeners, plus a repeating demo. startDemoAnimation shows the host app's rounded icon and name
 * and plays a bundled GIF once. 800 ms after the GIF is ready it swaps the app info for a
 * permission hint. When the single loop ends it calls itself again, which restores the app info
 * and reloads the GIF, so the cycle repeats for as long as the GIF keeps finishing.
 */
package com.alrebex.offerwall.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.alrebex.open.R
import com.alrebex.rcommonlib.ext.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.alrebex.rcommonlib.tools.ThreadUtils
import com.alrebex.rcommonlib.utils.AppUtils
import com.alrebex.rcommonlib.utils.ResUtils

internal class UsageStatPermissionDialog(context: Context) : FrameLayout(context) {

    /**
     * Both listeners are nullable, so a click before the matching setter is called does nothing.
     */
    private var acceptListener:(()->Unit)? = null
    private var rejectListener:(()->Unit)? = null

    init {
        // The layout is resolved by name through ResUtils rather than through an R constant.
        inflate(context, ResUtils.getLayoutId(context, "roulax_dialog_usagestats_permission"), this)

        findViewById<View>(R.id.roulax_usagestats_reject).setOnClickListener {
            onRejectClick()
        }

        findViewById<View>(R.id.roulax_usagestats_accept).setOnClickListener {
            onAcceptClick()
        }
    }

    private fun onRejectClick() {
        rejectListener?.invoke()
    }

    private fun onAcceptClick() {
        acceptListener?.invoke()
    }

    fun setAcceptListener(block: () -> Unit) {
        this.acceptListener = block
    }

    fun setRejectListener(block: () -> Unit) {
        this.rejectListener = block
    }

    fun startDemoAnimation() {
        // Each cycle starts by resetting to the app-info state, undoing the hint that the previous
        // cycle showed.
        ThreadUtils.runOnUiThread { showAppInfo() }
        val gifView = findViewById<ImageView>(R.id.roulax_usagestats_demogif)
        Glide.with(gifView)
            .asGif()
            .load(R.drawable.roulax_gif_wall_usagestats)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide. No hint is scheduled in
                    // that case, so the view stays on the app info.
                    return false
                }

                override fun onResourceReady(
                    drawable: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    drawable?.let {
                        // A loop count of 1 makes the GIF stop after one pass, so onAnimationEnd
                        // fires and restarts the cycle.
                        it.setLoopCount(1)
                        it.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                            // Replays the demo once the single gif loop has finished
                            override fun onAnimationEnd(drawable: Drawable?) {
                                startDemoAnimation()
                            }
                        })

                        // The hint timer starts when the resource is ready, not when the animation
                        // ends. For example, with a 3 s GIF the hint appears at 0.8 s and the app
                        // info returns at about 3 s.
                        ThreadUtils.runOnUiThreadDelayed({ showPermissionHint() }, 800L)
                    }
                    // Returning false lets Glide still deliver the drawable into gifView.
                    return false
                }

            })
            .into(gifView)
    }

    private fun showPermissionHint() {
        findViewById<ImageView>(R.id.roulax_usagestats_appicon).apply {
            this.visibility = GONE
        }

        findViewById<TextView>(R.id.roulax_usagestats_appname).apply {
            this.visibility = GONE
        }

        findViewById<TextView>(R.id.roulax_usagestats_permission).visibility = VISIBLE
    }

    private fun showAppInfo() {
        val appIcon = findViewById<ImageView>(R.id.roulax_usagestats_appicon).apply {
            this.visibility = VISIBLE
        }
        val appDrawable = AppCompatResources.getDrawable(appIcon.context, AppUtils.getAppIconRes(appIcon.context))
        Glide.with(appIcon)
            .load(appDrawable)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(appIcon.context.dpToPx(7f))))
            .into(appIcon)

        findViewById<TextView>(R.id.roulax_usagestats_appname).apply {
            this.visibility = VISIBLE
            val name = AppUtils.getAppName(this.context)
            this.text = name
        }

        findViewById<TextView>(R.id.roulax_usagestats_permission).visibility = GONE
    }
}
