package com.prinevia.flier.listener

import com.prinevia.flier.models.summary.Shop

/**
 * Told which book shop was tapped.
 */
interface ShopClickListener {
    fun onShopClick(keyword: Shop)
}
