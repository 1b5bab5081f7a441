/*
 * Pairs a Boolean result flag with an image string, compared by value.
 */
package com.prinevia.flier.models.profile

data class ReturnProfileIcon(
    val result: Boolean,
    val image: String
)
