/*
 * Serializable pair of summary lists, one under read and one under reading.
 */
package com.prinevia.flier.models.user

import kotlinx.serialization.Serializable

@Serializable
data class UserHistory(
    val read: UserHistorySummary,
    val reading: UserHistorySummary
)
