/*
 * Bundles an email and a password into one kotlinx-serializable object.
 */
package com.prinevia.flier.models

import kotlinx.serialization.Serializable

@Serializable
data class EmailPassword(
    val email: String,
    val password: String
)
