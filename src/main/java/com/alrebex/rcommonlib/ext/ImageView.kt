/*
 * Glide helpers that load a URL into an ImageView with different transforms, plus a preload
 * without a view that reports success or failure through a callback. Each view helper builds a
 * request from the view's context, or from the view itself in loadImageWithCallback, and Glide
 * completes it asynchronously. preloadImage chooses a GIF request or a plain Drawable request from
 * the URL and turns Glide's listener events into true or false.
 */
package com.alrebex.rcommonlib.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url).into(this)
}

fun ImageView.loadImageWithTransform(url: String?) {
    // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image. The 8dp
    // radius becomes whole pixels: at density 2.0, 16 + 0.5 truncates to 16.
    Glide.with(context).load(url)
        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(context.dpToPx(8f)))).into(this)
}

fun ImageView.loadImageWithDefaults(url: String?) {
    Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(this)
}

@SuppressLint("CheckResult")
fun ImageView.loadImageWithCallback(url: String, optionsProvider: (() -> RequestOptions)? = null) {
    // Glide.with(this) ties the request to the lifecycle that hosts the view, while the other
    // helpers pass the context.
    val requestManager = Glide.with(this)
    if (url.contains("gif")) {
        // asGif() 的返回值未被使用，下面仍通过 requestManager 加载
        requestManager.asGif()
    }
    var requestBuilder = requestManager.load(url)

    // The provider's options are applied first and DATA caching is set after them, so DATA
    // replaces any disk cache strategy the provider chose.
    optionsProvider?.also {
        requestBuilder = requestBuilder.apply(it.invoke())
    }

    // DATA keeps the original fetched bytes on disk rather than the transformed result.
    requestBuilder
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(this)
}

fun ImageView.loadImageWithSize(url: String?, sizeInDp: Float) {
    // The size is in dp and is rounded to whole pixels before it reaches RoundedCorners.
    Glide.with(context).load(url)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(context.dpToPx(sizeInDp))))
        .into(this)
}

//预加载图片（gif 与普通图片），结果通过 callback 回调
fun preloadImage(url: String?, context: Context, callback: (Boolean) -> Unit) {
    // A null url starts no request and reports false at once through the elvis branch, because
    // also returns the non-null url in every other case.
    url?.also {
        // The dot check sends a URL such as "a.gif?v=2" to the GIF request, and every other
        // non-null URL goes to the Drawable request.
        if (it.contains(".gif")) {
            Glide.with(context).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback.invoke(false)
                        // Returning true marks the failure as handled, so Glide does not pass it
                        // on to the preload target.
                        return true
                    }

                    override fun onResourceReady(
                        resource: GifDrawable?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Success means the source bytes are now in Glide's disk cache because of
                        // the DATA strategy, so later loads of the same URL can use them.
                        callback.invoke(true)
                        return true
                    }

                })
                .preload()
        } else {
            // Same flow as the GIF branch, except that the request decodes to a generic Drawable.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback.invoke(false)
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback.invoke(true)
                        return true
                    }
                })
                .preload()
        }
    } ?: callback.invoke(false)
}
