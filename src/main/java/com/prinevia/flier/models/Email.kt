/*
 * Wraps a single email string in a kotlinx-serializable object.
 */
package com.prinevia.flier.models

import kotlinx.serialization.Serializable

@Serializable
data class Email(val email: String)
