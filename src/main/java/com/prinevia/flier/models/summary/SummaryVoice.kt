/*
 * Serializable record pairing an id and title with image and voice strings.
 */
package com.prinevia.flier.models.summary

import kotlinx.serialization.Serializable

@Serializable
data class SummaryVoice(
    val id: Int,
    val title: String,
    val image: String,
    val voice: String,
)
