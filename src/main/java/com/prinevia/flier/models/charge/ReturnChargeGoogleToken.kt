/*
 * Carries the result of fetching a Google charge token. The Builder starts with result false and a
 * blank token until the caller's lambda sets them.
 */
package com.prinevia.flier.models.charge

/**
 * データ保持クラス:Google課金トークン取得結果
 */
data class ReturnChargeGoogleToken(
        val result: Boolean,
        val token: String
) {
    class Builder {
        var result = false
        var token = ""
        fun build(init: Builder.() -> Unit): ReturnChargeGoogleToken {
            // Fields are read only after the lambda has run, so its assignments take effect.
            this.init()
            return ReturnChargeGoogleToken(result, token)
        }
    }
}
