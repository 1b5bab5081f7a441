package com.prinevia.flier.listeners

import com.prinevia.flier.models.summary.Shop

/**
 * Told which shop the user tapped in a shop list.
 */
interface ShopClickListener {
    fun onShopClick(shop: Shop)
}
