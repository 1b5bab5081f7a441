package com.prinevia.flier.models

import kotlinx.serialization.Serializable

/** 退会フォームの入力値 */
@Serializable
data class RetireFormValues(
    var reasons: String,
    var text: String
)
