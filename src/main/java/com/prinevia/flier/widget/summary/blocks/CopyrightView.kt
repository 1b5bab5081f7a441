package com.prinevia.flier.widget.summary.blocks

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * The copyright line at the end of a summary's last page.
 */
class CopyrightView(context: Context?) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.summary_block_copyright, this, true)
    }

    fun setData(copyright: String) {
        findViewById<NormalText>(R.id.tvCopyright)!!.text = copyright
    }
}
