/*
 * Builds the "more" button model shown in the top page list by picking a string resource and an
 * action Type from a HomeSlot.
 */
package com.prinevia.flier.models.top

import com.prinevia.flier.R
import com.prinevia.flier.home.HomeSlot

class TopButtonMore(val textRes: Int, val type: Type) : TopPagedModel{

    enum class Type {
        SEARCH_GENRE,
        ALL_RELEASE
    }

    companion object {
        fun build(itemType: HomeSlot): TopButtonMore{
            // Only SUMMARY_GENRE_LIBERAL_ARTS and RELEASE map to a button; any other slot throws,
            // so callers must check the slot first.
            return when(itemType) {
                HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS -> {
                    TopButtonMore(R.string.top_btn_genre_more,
                            Type.SEARCH_GENRE)
                }
                HomeSlot.RELEASE -> {
                    TopButtonMore(R.string.top_btn_release_more,
                            Type.ALL_RELEASE)
                }
                else -> throw Exception("This type `$itemType` not allow a bottom item.")
            }
        }
    }
}
