/*
 * Binds the silver and gold tiers to their Play Store product ids.
 */
package com.prinevia.flier.billing2

enum class StoreProduct(val id: String) {
    SILVER("com.prinevia.flier.playstore.silver"),
    GOLD("com.prinevia.flier.playstore.gold")
}
