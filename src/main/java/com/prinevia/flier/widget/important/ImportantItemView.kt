package com.prinevia.flier.widget.important

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * One numbered point of a summary's "important" list (imgGist, tvNumber, tvContent, line).
 */
class ImportantItemView(context: Context?) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.important_item_view, this, true)
    }

    /** [index] is 0-based; the number shown starts at 1. */
    fun bind(index: Int, content: String) {
        findViewById<NormalText>(R.id.tvNumber)!!.text = (index + 1).toString()
        findViewById<NormalText>(R.id.tvContent)!!.text = content
    }
}
