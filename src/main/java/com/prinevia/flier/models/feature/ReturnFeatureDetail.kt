/*
 * Carries one HTML string as the whole detail payload.
 */
package com.prinevia.flier.models.feature

data class ReturnFeatureDetail(
    val html: String,
)
