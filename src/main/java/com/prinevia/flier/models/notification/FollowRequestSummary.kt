/*
 * Serializable follow-request summary holding a name, two image strings and a request count.
 */
package com.prinevia.flier.models.notification

import kotlinx.serialization.Serializable

@Serializable
data class FollowRequestSummary(
    val name: String,
    val image_first: String,
    val image_second: String,
    val request_count: Int
)
