/*
 * Pairs a result flag with a category's id, name and summaries.
 */
package com.prinevia.flier.models.category

import com.prinevia.flier.models.summary.Summary

data class ReturnCategoryRanking(
    val result: Boolean,
    val id: Int,
    val name: String,
    val summaries: List<Summary>
)
