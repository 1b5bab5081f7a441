package com.prinevia.flier.listener

/**
 * Told which feature article was tapped: its id, its feature key (type) and its title.
 */
interface FeatureClickListener {
    fun onFeatureClick(id: Int, key: String, title: String)
}
