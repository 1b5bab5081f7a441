/*
 * Glide helpers for ImageView that load a drawable resource, a URL, or a URL drawn with rounded
 * corners. A null URL starts no request and leaves the current image in place.
 */
@file:JvmName("ImageLoaderKt")

package com.prinevia.flier.extensions

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget

fun ImageView.setDrawableImage(resId: Int){
    Glide.with(context).load(resId).into(this)
}

fun ImageView.setStringUrlImage(url : String?) {
    url?.let {
        Glide.with(context).load(url).into(this)
    }
}

fun ImageView.setStringUrlImageWithRadius(url: String?) {
    url?.let {
        val imageView = this

        // The image is loaded as a Bitmap so that setResource can wrap it in a
        // RoundedBitmapDrawable before it is shown.
        Glide.with(context)
            .asBitmap()
            .apply(RequestOptions().fitCenter())
            .load(url)
            .into(object : BitmapImageViewTarget(imageView) {
                override fun setResource(resource: Bitmap?) {
                    val bm = resource
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(imageView.context.resources, bm)
                    // RoundedBitmapDrawable takes the radius in pixels, so the curve looks smaller
                    // on denser screens.
                    circularBitmapDrawable.cornerRadius = 20f

                    // The target's setDrawable puts the rounded drawable into the wrapped
                    // ImageView.
                    setDrawable(circularBitmapDrawable)
                }
            }
            )
    }
}
