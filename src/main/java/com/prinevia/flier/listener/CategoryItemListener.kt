package com.prinevia.flier.listener

/**
 * Told which recommended keyword was tapped.
 */
interface CategoryItemListener {
    fun onKeywordClick(keyword: String)
}
