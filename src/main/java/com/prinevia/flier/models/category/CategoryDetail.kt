/*
 * Serializable category detail: identifiers, names, description, a count and the category's light
 * summary entries.
 */
package com.prinevia.flier.models.category

import com.prinevia.flier.models.summary.SummaryLight
import kotlinx.serialization.Serializable

@Serializable
data class CategoryDetail(
    val id: Int,
    val name: String,
    val eng: String,
    val description: String,
    val count: Int,
    val summaries: List<SummaryLight>
)
