/*
 * Pairs a boolean result with a URL string.
 */
package com.prinevia.flier.models

data class ReturnCampaign(
    val result: Boolean,
    val url: String,
)
