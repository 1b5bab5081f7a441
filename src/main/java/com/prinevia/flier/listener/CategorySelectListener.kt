package com.prinevia.flier.listener

import com.prinevia.flier.models.category.CategoryShort

/**
 * Told which category tag was tapped.
 */
interface CategorySelectListener {
    fun onCategoryClick(keyword: CategoryShort)
}
