/*
 * Carries a Google charge outcome. The Builder runs the caller's lambda over default fields, then
 * copies them into this immutable value.
 */
package com.prinevia.flier.models.charge

/**
 * データ保持クラス:Google課金結果
 */
data class ReturnChargeGoogle(
        val result: Boolean,
        val message: String,
        val status: ChargeGoogleStatus
) {
    class Builder {
        var result = false
        var message = ""
        /**
         * If the lambda leaves status unset, it falls back to a status built from an empty lambda.
         */
        var status = ChargeGoogleStatus.Builder().build {}
        fun build(init: Builder.() -> Unit): ReturnChargeGoogle {
            this.init()
            return ReturnChargeGoogle(result, message, status)
        }
    }
}
