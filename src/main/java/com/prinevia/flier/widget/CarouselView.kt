/*
 * Inflates carousel_view into this LinearLayout during construction, so its children exist once
 * the constructor returns.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.widget.LinearLayout
import com.prinevia.flier.R

class CarouselView(context: Context) : LinearLayout(context) {

    init {
        this.inflateCarousel()
    }

    fun inflateCarousel() {
        inflate(context, R.layout.carousel_view, this)
    }
}
