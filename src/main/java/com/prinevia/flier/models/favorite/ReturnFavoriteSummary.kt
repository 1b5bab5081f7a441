/*
 * Plain value holding two flags, named result and favorite.
 */
package com.prinevia.flier.models.favorite

data class ReturnFavoriteSummary(val result: Boolean, val favorite: Boolean)
