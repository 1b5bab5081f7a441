/*
 * Pairs a Boolean result flag with a list of Summary items.
 */
package com.prinevia.flier.models.bookmark

import com.prinevia.flier.models.summary.Summary

data class ReturnBookmark(
    val result: Boolean,
    val summaries: List<Summary>
)
