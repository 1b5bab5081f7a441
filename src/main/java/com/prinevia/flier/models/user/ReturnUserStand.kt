/*
 * Holds a result flag, a total count and a list of SummaryLight items.
 */
package com.prinevia.flier.models.user

import com.prinevia.flier.models.summary.SummaryLight

data class ReturnUserStand(
    val result: Boolean,
    val total: Int,
    val summaries: List<SummaryLight>
)
