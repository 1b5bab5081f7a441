package com.prinevia.flier.widget.summary.blocks

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * A paragraph of body text of a summary page; the text may hold inline markup, and its line
 * breaks are kept.
 */
class BodyTextView(context: Context?) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.summary_block_body, this, true)
    }

    fun setData(body: String) {
        findViewById<NormalText>(R.id.tvBody)!!.text =
            HtmlCompat.fromHtml(body.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
