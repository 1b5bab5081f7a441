/*
 * Holds a result flag, a count and a list of CategoryList items.
 */
package com.prinevia.flier.models.category

data class ReturnCategory(
    val result: Boolean,
    val count: Int,
    val categories: List<CategoryList>
)
