/*
 * Carries a serializable notification name along with its unread and new counts.
 */
package com.prinevia.flier.models.notification

import kotlinx.serialization.Serializable

@Serializable
data class BizNotification(
    val notification_name: String,
    val unread_count: Int,
    val new_count: Int
)
