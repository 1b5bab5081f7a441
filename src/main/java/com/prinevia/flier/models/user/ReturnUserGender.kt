/*
 * Response pairing a result flag with a list of gender General entries.
 */
package com.prinevia.flier.models.user

data class ReturnUserGender(
        val result: Boolean,
        val genders: List<General>
)
