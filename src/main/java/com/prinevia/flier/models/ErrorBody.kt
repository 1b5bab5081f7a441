/*
 * Pairs a boolean result flag with an Error carrying a code and a message.
 */
package com.prinevia.flier.models

data class ErrorBody(
    val result: Boolean,
    val error: Error
)
