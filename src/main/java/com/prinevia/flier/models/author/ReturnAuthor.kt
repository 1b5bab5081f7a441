/*
 * Groups a result flag, one author's details and a list of summaries.
 */
package com.prinevia.flier.models.author

import com.prinevia.flier.models.summary.SummaryLight

data class ReturnAuthor(
    val result: Boolean,
    val author: AuthorDetail,
    val summary: List<SummaryLight>
)
