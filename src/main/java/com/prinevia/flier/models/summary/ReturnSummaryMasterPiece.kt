/*
 * Holds a result flag, a total count and a list of light summaries.
 */
package com.prinevia.flier.models.summary

data class ReturnSummaryMasterPiece(
    val result: Boolean,
    val total: Int,
    val summaries: List<SummaryLight>
)
