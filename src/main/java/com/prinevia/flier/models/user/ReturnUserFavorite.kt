/*
 * Response pairing a result flag with a list of favorite General entries.
 */
package com.prinevia.flier.models.user

data class ReturnUserFavorite(
        val result: Boolean,
        val favorites: List<General>
)
