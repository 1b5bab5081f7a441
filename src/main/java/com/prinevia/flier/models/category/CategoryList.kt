/*
 * Serializable page of a category's light summaries, with total, page and limit beside the
 * category's name and description.
 */
package com.prinevia.flier.models.category

import com.prinevia.flier.models.summary.SummaryLight
import kotlinx.serialization.Serializable

@Serializable
data class CategoryList(
    val id: Int,
    val total: Int,
    val page: Int,
    val limit: Int,
    val name: String,
    val eng: String,
    val description: String,
    val summaries: List<SummaryLight>
)
