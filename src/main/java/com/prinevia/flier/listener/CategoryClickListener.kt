package com.prinevia.flier.listener

import com.prinevia.flier.models.category.CategoryListData

/**
 * Told which cell of the category grid was tapped.
 */
interface CategoryClickListener {
    fun onCategoryClick(category: CategoryListData)
}
