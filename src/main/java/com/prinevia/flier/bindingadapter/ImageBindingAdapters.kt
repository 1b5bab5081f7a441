package com.prinevia.flier.bindingadapter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.prinevia.flier.extensions.setStringUrlImage
import com.prinevia.flier.extensions.setStringUrlImageWithRadius

/**
 * Image adapters of the data-binding layouts: the book image as is, the back image with rounded
 * corners.
 */
object ImageBindingAdapters {

    @JvmStatic
    @BindingAdapter("loadImage")
    fun loadImage(view: ImageView, url: String?) {
        view.setStringUrlImage(url)
    }

    @JvmStatic
    @BindingAdapter("loadBackImage")
    fun loadBackImage(view: ImageView, url: String?) {
        view.setStringUrlImageWithRadius(url)
    }
}
