/*
 * Carries two flags, result and requested, with no builder or serialization annotation.
 */
package com.prinevia.flier.models.user

data class ReturnFollowResult(
        val result: Boolean,
        val requested: Boolean
)
