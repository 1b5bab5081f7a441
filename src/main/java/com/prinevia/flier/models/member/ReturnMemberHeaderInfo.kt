/*
 * Holds decoded header data, namely an id, text fields, four counts and boolean flags, as an
 * immutable record that kotlinx.serialization can encode and decode.
 */
package com.prinevia.flier.models.member

import kotlinx.serialization.Serializable

/**
 * Property names serve as the JSON keys as written, and no field is nullable or has a default, so
 * decoding fails if any key is missing or null.
 */
@Serializable
data class ReturnMemberHeaderInfo(
    val result: Boolean,

    val user_id: Int,
    val srp_id: String,
    val name: String,
    val image: String,
    val introduction: String,

    val monthly: Int,
    val sum_read: Int,
    val follow: Int,
    val follower: Int,

    val is_opening: Boolean,

    val is_following: Boolean,
    val is_followed: Boolean,
    val is_requesting: Boolean,

    val is_muting: Boolean,
    val is_blocking: Boolean
)
