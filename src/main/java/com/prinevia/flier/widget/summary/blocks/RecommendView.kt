/*
 * Inflates its layout into itself once when it is built; after that, setData writes the heading
 * into the bold text view.
 */
package com.prinevia.flier.widget.summary.blocks

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prinevia.flier.R
import com.prinevia.flier.widget.BoldText

/**
 * A small heading inside a summary text page.
 */
class RecommendView(context: Context?) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.summary_block_recommend, this, true)
    }

    /**
     * Each call replaces the heading text.
     */
    fun setData(smallTitle: String) {
        findViewById<BoldText>(R.id.tvTitleRecommend)!!.text = smallTitle
    }
}
