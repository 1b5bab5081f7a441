/*
 * Mutable response holder: result flag, API key and secret, type flag, notification integer.
 */
package com.prinevia.flier.models.user

data class ReturnUserCheck(
        var result: Boolean,
        var api_key: String,
        var api_secret: String,
        var type: Boolean,
        var notification: Int
)
