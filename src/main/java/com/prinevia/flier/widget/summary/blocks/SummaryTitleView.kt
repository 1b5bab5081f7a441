package com.prinevia.flier.widget.summary.blocks

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.prinevia.flier.R
import com.prinevia.flier.widget.UnderlinedTextView

/**
 * The title block of a summary text page: the title, underlined.
 */
class SummaryTitleView(context: Context?) : LinearLayout(context) {

    private val tvSummaryTitle: UnderlinedTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.summary_block_title, this, true)
        tvSummaryTitle = findViewById(R.id.tvSummaryTitle)!!
    }

    fun setData(title: String) {
        tvSummaryTitle.text = title
    }

    /** [textColorRes] is a colour resource, [underlineColor] a colour value. */
    fun setColors(textColorRes: Int, underlineColor: Int) {
        tvSummaryTitle.setTextColor(ContextCompat.getColor(context, textColorRes))
        tvSummaryTitle.underLineColor = underlineColor
    }
}
