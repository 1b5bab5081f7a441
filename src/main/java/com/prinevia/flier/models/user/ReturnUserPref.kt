/*
 * Pairs a result flag with a list of General entries held as prefs.
 */
package com.prinevia.flier.models.user

data class ReturnUserPref(
    val result: Boolean,
    val prefs: List<General>
)
