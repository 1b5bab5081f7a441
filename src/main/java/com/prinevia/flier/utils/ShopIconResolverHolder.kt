package com.prinevia.flier.utils

/**
 * One shared instance; the resolver keeps no state between calls.
 */
val shopIconResolver: ShopIconResolver = ShopIconResolver()

// The holder through which callers reach the one shared resolver.
object ShopIconResolverHolder {
    fun getShopIconResolver(): ShopIconResolver = shopIconResolver
}
