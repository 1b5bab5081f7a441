/*
 * Shows one image of a summary page, loaded by Glide from a URL, with a caption under it that is
 * hidden when it is empty.
 */
package com.prinevia.flier.widget.summary.blocks

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * An image of a summary page with its caption.
 */
class ImageBlockView(context: Context?) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.summary_block_image, this, true)
    }

    /**
     * The view can be filled again: the visibility is set on each call, so an empty caption that
     * follows a filled one hides the caption again.
     */
    fun setData(imageUrl: String, copy: String) {
        Glide.with(context).load(imageUrl).into(findViewById<ImageView>(R.id.imgBlock)!!)
        val caption = findViewById<NormalText>(R.id.tvImageCopy)!!
        caption.text = copy
        caption.visibility = if (TextUtils.isEmpty(copy)) View.GONE else View.VISIBLE
    }
}
