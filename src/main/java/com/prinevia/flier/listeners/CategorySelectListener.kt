package com.prinevia.flier.listeners

import com.prinevia.flier.models.category.CategoryShort

/**
 * Told which category the user tapped in a category list.
 */
interface CategorySelectListener {
    fun onCategorySelected(category: CategoryShort)
}
