package com.prinevia.flier.models

/** resultとtokenが入っているクラス */
data class ReturnResultAndToken(
    val result: Boolean,
    val token: String
)
