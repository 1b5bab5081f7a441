/*
 * Builds header models for the top page list by pairing a HomeSlot with the string resource used
 * as its title. The single factory holds the whole slot-to-resource table, and the slot itself is
 * kept on the model next to the resource id.
 */
package com.prinevia.flier.models.top

import com.prinevia.flier.R
import com.prinevia.flier.home.HomeSlot

class TopGroupHeader(val type: HomeSlot, val textResId: Int): TopPagedModel{

    companion object {
        fun build(itemType: HomeSlot): TopGroupHeader{
            return TopGroupHeader(itemType,
                when(itemType) {
                    HomeSlot.SUMMARY_LATEST -> R.string.top_header_latest
                    HomeSlot.SUMMARY_FREE -> R.string.top_header_free
                    HomeSlot.SUMMARY_RECOMMEND -> R.string.top_header_recommend
                    HomeSlot.SUMMARY_WEEKLY -> R.string.top_header_weekly
                    HomeSlot.SUMMARY_MONTHLY -> R.string.top_header_monthly
                    HomeSlot.SUMMARY_MASTERPIECE -> R.string.top_header_masterpiece
                    // Genre summary slots use the summary_genre_* strings rather than top_header_*
                    // ones.
                    HomeSlot.SUMMARY_GENRE_SKILL -> R.string.summary_genre_skill
                    HomeSlot.SUMMARY_GENRE_STRATEGY -> R.string.summary_genre_strategy
                    HomeSlot.SUMMARY_GENRE_HR -> R.string.summary_genre_hr
                    HomeSlot.SUMMARY_GENRE_MARKETING -> R.string.summary_genre_marketing
                    HomeSlot.SUMMARY_GENRE_FINANCE -> R.string.summary_genre_finance
                    HomeSlot.SUMMARY_GENRE_ECONOMY -> R.string.summary_genre_economy
                    HomeSlot.SUMMARY_GENRE_SCIENCE -> R.string.summary_genre_science
                    HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS -> R.string.summary_genre_liberal_arts
                    HomeSlot.FEATURE_PICKUP -> R.string.flier_feature_pickup
                    HomeSlot.FEATURE_INTERVIEW -> R.string.flier_feature_interview
                    HomeSlot.FEATURE_COLUMN -> R.string.flier_feature_column
                    // RELEASE is the one slot that gets both a header here and a button in
                    // TopButtonMore.
                    HomeSlot.RELEASE -> R.string.top_btn_oshira
                    else -> throw Exception("Illegal header type: $itemType")
                })
        }
    }
}
