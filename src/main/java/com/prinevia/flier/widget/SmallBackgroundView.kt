/*
 * Hosts a clipped background image with an optional corner marker, and loads the image by URL
 * through Glide.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.prinevia.flier.R

class SmallBackgroundView: RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.initView(context);
    }

    private fun initView(context: Context?) {
        inflate(context, R.layout.small_layout_background, this);
        val bottom = findViewById<RelativeLayout>(R.id.backgroundRoot);
        // Clips the children to the root's outline so the image follows the background's shape.
        bottom.setClipToOutline(true);
    }

    /**
     * isNew toggles the triNew marker. An empty URL skips loading and leaves any image already
     * shown, and a null context throws at !!.
     */
    fun setImageData(context: Context?, isNew: Boolean, imageURL: String) {
        if (isNew) {
            findViewById<ImageView>(R.id.triNew).visibility = View.VISIBLE;
        } else {
            findViewById<ImageView>(R.id.triNew).visibility = View.GONE;
        }
        if (!TextUtils.isEmpty(imageURL)) {
            Glide.with(context!!).load(imageURL).into(findViewById<ImageView>(R.id.backgroundImage));
        }
    }
}
