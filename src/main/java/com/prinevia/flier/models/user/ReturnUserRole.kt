/*
 * Pairs a result flag with a list of General entries held as roles.
 */
package com.prinevia.flier.models.user

data class ReturnUserRole(
    val result: Boolean,
    val roles: List<General>
)
