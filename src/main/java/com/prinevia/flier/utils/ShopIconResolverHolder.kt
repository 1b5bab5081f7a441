package com.prinevia.flier.utils

/**
 * One shared instance; the resolver keeps no state between calls.
 */
val shopIconResolver: ShopIconResolver = ShopIconResolver()
