package com.prinevia.flier.home

import com.prinevia.flier.exceptions.NetworkException
import java.util.Locale

/**
 * Each entry has a matching FEATURE_ state in HomeSlot, and parseToFeatureType links the two.
 */
enum class FeatureType {

    PICKUP,
    INTERVIEW,
    COLUMN,
    DIAGNOSIS,
    RECOMMEND;


    companion object {

        /**
         * 渡されたパラメータ[HomeSlot]からFeatureTypeをの種類を特定する
         */
        fun HomeSlot.parseToFeatureType() = when (this) {
            // Only the three FEATURE_ states map here; any other HomeSlot value throws
            // NetworkException.
            HomeSlot.FEATURE_PICKUP -> PICKUP
            HomeSlot.FEATURE_INTERVIEW -> INTERVIEW
            HomeSlot.FEATURE_COLUMN -> COLUMN
            else -> throw NetworkException("$this cannot parse to a feature type")
        }

        /**
         * 渡されたパラメータ[FeatureType]に文字列に変換する
         *
         * @return FeatureTypeの小文字処理
         */
        fun FeatureType.toLowerCase() = name.toLowerCase(Locale.getDefault())
    }
}
