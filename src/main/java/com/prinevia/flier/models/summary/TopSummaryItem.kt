/*
 * Wraps SummaryLiveData entries as grid cells for a top-page paged list, each with a span size and
 * an optional divider flag. The companion function turns a list of summaries into cells, and the
 * builder supplies defaults for any field an init block leaves unset.
 */
package com.prinevia.flier.models.summary

import com.prinevia.flier.models.top.TopPagedModel
import com.prinevia.flier.utils.LoggerHolder

class TopSummaryItem(
    val spanSize: Int,
    val isShowHorizontalDivider: Boolean?,
    val summaryLiveData: SummaryLiveData
) : TopPagedModel {

    class Builder {
        var isShowHorizontalDivider: Boolean? = null
        var spanSize: Int = 0
        var summaryLiveData: SummaryLiveData = SummaryLiveData.Builder().build {}

        fun build(init: Builder.() -> Unit): TopSummaryItem {
            init()
            return TopSummaryItem(spanSize, isShowHorizontalDivider, summaryLiveData)
        }
    }

    companion object {
        /**
         * Produces exactly displayMaxPosition cells, so summaries must hold at least that many
         * entries or indexing throws.
         */
        fun trimSummariesWithPosition(
            summaries: List<SummaryLiveData>,
            displayMaxPosition: Int,
            halfSizeEndPosition: Int = 2
        ): List<TopSummaryItem> {
            LoggerHolder.logger.log("displayMaxPosition: $displayMaxPosition, list size: ${summaries.size}")
            // Items before halfSizeEndPosition take half a row; the rest take a full row
            return MutableList(displayMaxPosition) { index ->
                if (index < halfSizeEndPosition) {
                    Builder().build {
                        spanSize = 1
                        // Only even indexes get the divider, so with the default
                        // halfSizeEndPosition of 2, index 0 is true and index 1 is false.
                        isShowHorizontalDivider = index % 2 == 0
                        summaryLiveData = summaries[index]
                    }
                } else {
                    Builder().build {
                        // The divider flag is left null for full-width cells.
                        spanSize = 2
                        summaryLiveData = summaries[index]
                    }
                }
            }
        }
    }
}
