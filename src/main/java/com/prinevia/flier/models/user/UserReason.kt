/*
 * Serializable id and label pair, encoded by kotlinx.serialization's generated serializer.
 */
package com.prinevia.flier.models.user

import kotlinx.serialization.Serializable

@Serializable
data class UserReason (
    val id: String,
    val label: String
)
