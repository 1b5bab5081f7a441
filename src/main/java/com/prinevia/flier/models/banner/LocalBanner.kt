/*
 * Locally defined banner usable as top paged content, created from a home slot by the companion
 * build.
 */
package com.prinevia.flier.models.banner

import com.prinevia.flier.home.HomeSlot
import com.prinevia.flier.models.top.TopPagedModel

class LocalBanner(
    val type: LocalBanner.Type
) : TopPagedModel{
    enum class Type {
        SEVEN_DAYS_FREE
    }

    companion object {
        /**
         * Only BANNER_7_DAYS_FREE maps to a banner, of type SEVEN_DAYS_FREE; any other slot
         * throws.
         */
        fun build(itemType: HomeSlot): LocalBanner {
            return when (itemType) {
                HomeSlot.BANNER_7_DAYS_FREE ->
                    LocalBanner(
                        type = Type.SEVEN_DAYS_FREE
                    )
                else -> {
                    throw Exception("Illegal parent type: $itemType")
                }
            }
        }
    }
}
