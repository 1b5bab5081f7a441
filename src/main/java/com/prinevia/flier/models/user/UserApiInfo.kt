/*
 * Serializable record of a user's API key, secret, notification flag and pay type, with a Builder
 * that copies its mutable fields into one.
 */
package com.prinevia.flier.models.user

import kotlinx.serialization.Serializable

@Serializable
data class UserApiInfo(
    val id: Int,
    val api_key: String,
    val api_secret: String,
    val notification: Boolean,
    val pay_type: Int
) {
    class Builder {
        var id: Int = 0
        var notification: Boolean = false
        var payType: Int = 0
        var apiKey: String = ""
        var apiSecret: String = ""

        fun build(
            init: Builder.() -> Unit
        ): UserApiInfo {
            // Runs init first so its assignments reach the fields read below; any field it leaves
            // unset keeps its default.
            init()
            return UserApiInfo(
                id = id,
                api_key = apiKey,
                api_secret = apiSecret,
                notification = notification,
                pay_type = payType
            )
        }

    }
}
