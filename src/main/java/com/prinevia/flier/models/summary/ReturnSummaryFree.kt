/*
 * Holds a result flag, a total count and a list of light summaries.
 */
package com.prinevia.flier.models.summary

data class ReturnSummaryFree(
    val result: Boolean,
    val total: Int,
    val summaries: List<SummaryLight>
)
