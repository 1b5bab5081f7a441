/*
 * Binds the layout attribute onClick to setOnClickListener; a null listener removes the view's
 * listener.
 */
package com.prinevia.flier.bindingadapter

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Click adapters of the data-binding layouts.
 */
object ClickBindingAdapters {

    @JvmStatic
    @BindingAdapter("onClick")
    fun setOnClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }
}
