/*
 * Builds the share text for a summary by formatting its id into the summary_share_uri string. With
 * generation true it appends a random eight-digit query, so a result such as ?48213907 differs on
 * each call.
 */
package com.prinevia.flier.utils

import android.content.Context
import com.prinevia.flier.R

class SummaryShareText {
    companion object {
        fun buildShareText(context: Context, summaryId: Int, generation: Boolean): String {
            val trim = String.format(context.getString(R.string.summary_share_uri), summaryId)
            return when(generation) {
                true -> {
                    val range = 10000000..99999999
                    "$trim?${range.random()}"
                }
                else -> trim
            }
        }
    }
}
