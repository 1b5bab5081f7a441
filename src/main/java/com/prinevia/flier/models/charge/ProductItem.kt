/*
 * Pairs an optional StoreProduct with name and price strings.
 */
package com.prinevia.flier.models.charge

import com.prinevia.flier.billing2.StoreProduct

data class ProductItem(
    var sku: StoreProduct?,
    var name: String,
    var price: String
) {
    class Builder {
        var sku: StoreProduct? = null
        var name = ""
        var price = ""
        /**
         * The Builder starts from null and empty strings, so unset fields stay that way.
         */
        fun build(init: Builder.() -> Unit) = apply(init).run {
            ProductItem(
                sku,
                name,
                price
            )
        }
    }
}
