/*
 * Maps a shop key string to the drawable resource id of that shop's icon, and resolve just
 * delegates to getShopIconResource. The context argument is not read. Keys must match exactly and
 * are case-sensitive. "honto" and "honto_epub" return the same id, and any unknown key falls back
 * to R.drawable.blank.
 */
package com.prinevia.flier.utils

import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity

class ShopIconResolver {

    fun resolve(context: BaseActivity, shopName: String): Int = getShopIconResource(context, shopName)

    public fun getShopIconResource(context: BaseActivity, shopName: String): Int {
        return when (shopName) {
            "honyaclub" -> R.drawable.shop_icon_honyaclub
            "tsutaya" -> R.drawable.shop_icon_tsutaya_new
            "mibon" -> R.drawable.shop_icon_mibon
            "mibon_e" -> R.drawable.shop_icon_mibon_eb
            "booklive" -> R.drawable.shop_icon_booklive
            "amazon" -> R.drawable.shop_icon_amazon
            "kindle" -> R.drawable.shop_icon_kindle
            "ehon" -> R.drawable.shop_icon_ehon
            "rakuten" -> R.drawable.shop_icon_rakuten
            "sevennet" -> R.drawable.shop_icon_seven
            "honto" -> R.drawable.shop_icon_honto
            "honto_epub" -> R.drawable.shop_icon_honto
            "kinokuniya" -> R.drawable.shop_icon_kinokuniya
            "maruzen" -> R.drawable.shop_icon_maruzen
            else -> R.drawable.blank
        }
    }
}
