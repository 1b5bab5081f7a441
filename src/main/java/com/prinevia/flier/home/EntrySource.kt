package com.prinevia.flier.home

/**
 * 流入したエントリーソース
 *
 *  TOP: トップから流入
 *  RANKING: トップ/ランキングから流入
 *  SEARCH: 検索から流入
 *  FEATURE: アプデカードから流入
 *  MY_PAGE: マイページから流入
 */
enum class EntrySource {
    /**
     * Entries carry no value of their own, so name or ordinal identifies each source.
     */
    TOP,
    RANKING,
    SEARCH,
    FEATURE,
    MY_PAGE
}
