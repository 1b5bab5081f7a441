/*
 * Names six kinds of book list; the enum holds no data or behaviour.
 */
package com.prinevia.flier.home

/**
 * リストの種類(ランキング・最新・おすすめ・殿堂入り本リスト)
 */
enum class ListingType {
    RANKING, LATEST, RECOMMEND, MASTERPIECE, FREE, GENRE
}
