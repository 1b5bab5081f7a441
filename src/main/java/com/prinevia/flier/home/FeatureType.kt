package com.prinevia.flier.home

import com.prinevia.flier.exceptions.NetworkException
import java.util.Locale

/**
 * Each entry has a matching FEATURE_ state in BillingUtils, and parseToFeatureType links the two.
 */
enum class FeatureType {

    PICKUP,
    INTERVIEW,
    COLUMN,
    DIAGNOSIS,
    RECOMMEND;


    companion object {

        /**
         * 渡されたパラメータ[BillingUtils]からFeatureTypeをの種類を特定する
         */
        fun BillingUtils.parseToFeatureType() = when (this) {
            // Only the three FEATURE_ states map here; any other BillingUtils value throws
            // NetworkException.
            BillingUtils.FEATURE_PICKUP -> PICKUP
            BillingUtils.FEATURE_INTERVIEW -> INTERVIEW
            BillingUtils.FEATURE_COLUMN -> COLUMN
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
