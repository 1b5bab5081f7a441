/*
 * Serializable member record; serial names come from property names, so input keys such as srp_id
 * must match exactly.
 */
package com.prinevia.flier.models.member

import kotlinx.serialization.Serializable

@Serializable
data class MemberAccount(
    val id: Int,
    val name: String,
    val srp_id: String,
    val image: String,
    val introduction: String,
    val followed: Boolean
)
