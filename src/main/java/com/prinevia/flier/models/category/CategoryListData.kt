package com.prinevia.flier.models.category

import kotlinx.serialization.Serializable

/**
 * It Contain the Category List data
 */

@Serializable
data class CategoryListData(
    val id: Int, /* Category ID */
    val image: Int, /* Image */
    val title1: String, /* First title */
    val title2: String /* Second title */
)
