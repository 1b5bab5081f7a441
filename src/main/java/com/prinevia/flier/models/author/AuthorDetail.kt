/*
 * Serializable author record with an integer id and a name.
 */
package com.prinevia.flier.models.author

import kotlinx.serialization.Serializable

@Serializable
data class AuthorDetail(
    val id: Int,
    val name: String
)
