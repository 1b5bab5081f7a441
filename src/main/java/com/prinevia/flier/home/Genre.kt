/*
 * Lists book genres with numeric ids and maps each SUMMARY_GENRE_ home slot to its genre; any
 * other slot makes parseToGenreType throw NetworkException.
 */
package com.prinevia.flier.home

import com.prinevia.flier.exceptions.NetworkException

/**
 * 本のジャンル
 */
enum class Genre(val id: Int) {

    /**
     * Ids have gaps and don't follow declaration order: FINANCE is 12 but ECONOMY, declared after
     * it, is 11, so ordinal and id give different orders.
     */
    SKILL(1),
    STRATEGY(5),
    HR(7),
    MARKETING(8),
    FINANCE(12),
    ECONOMY(11),
    SCIENCE(14),
    LIBERAL_ARTS(15);

    companion object {

        /**
         * 渡されたパラメータ[HomeSlot]からジャンルの種類を特定する
         */
        fun HomeSlot.parseToGenreType() = when (this) {
            // Only the eight SUMMARY_GENRE_ states map here; any other HomeSlot value throws
            // NetworkException.
            HomeSlot.SUMMARY_GENRE_SKILL -> SKILL
            HomeSlot.SUMMARY_GENRE_STRATEGY -> STRATEGY
            HomeSlot.SUMMARY_GENRE_HR -> HR
            HomeSlot.SUMMARY_GENRE_MARKETING -> MARKETING
            HomeSlot.SUMMARY_GENRE_FINANCE -> FINANCE
            HomeSlot.SUMMARY_GENRE_ECONOMY -> ECONOMY
            HomeSlot.SUMMARY_GENRE_SCIENCE -> SCIENCE
            HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS -> LIBERAL_ARTS
            else -> throw NetworkException("$this cannot parse to a genre type")
        }

    }
}
