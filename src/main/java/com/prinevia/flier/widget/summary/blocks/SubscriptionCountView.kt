package com.prinevia.flier.widget.summary.blocks

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * The block that shows how many summaries were requested this month, with the button that
 * requests this one (btnRequestPermission).
 */
class SubscriptionCountView(context: Context?) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.summary_block_subscription_count, this, true)
    }

    fun setData(countThisMonth: Int) {
        findViewById<NormalText>(R.id.tvSubscriptionCount)!!.text =
            context.getString(R.string.summary_text_subscription_count, countThisMonth)
    }
}
