/*
 * Serializable wrapper for one list of SummaryLight entries, used for both UserHistory fields.
 */
package com.prinevia.flier.models.user

import com.prinevia.flier.models.summary.SummaryLight
import kotlinx.serialization.Serializable

@Serializable
data class UserHistorySummary(
    val summaries: List<SummaryLight>
)
