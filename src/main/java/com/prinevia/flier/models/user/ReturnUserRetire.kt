/*
 * Pairs a result flag with a list of UserReason entries.
 */
package com.prinevia.flier.models.user

data class ReturnUserRetire(
    val result: Boolean,
    val reasons: List<UserReason>
)
