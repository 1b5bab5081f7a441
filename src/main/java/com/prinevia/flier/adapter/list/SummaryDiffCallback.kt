/*
 * Lets the paging diff treat two summaries as the same row when their ids match, and redraw that
 * row only when equals reports a change.
 */
package com.prinevia.flier.adapter.list

import androidx.recyclerview.widget.DiffUtil
import com.prinevia.flier.models.summary.SummaryLiveData

object SummaryDiffCallback : DiffUtil.ItemCallback<SummaryLiveData>() {
    override fun areItemsTheSame(oldItem: SummaryLiveData, newItem: SummaryLiveData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: SummaryLiveData, newItem: SummaryLiveData): Boolean {
        return oldItem == newItem
    }
}
