/*
 * Groups a result flag, introduction and icon text, a PickUp, and open and searchable flags.
 */
package com.prinevia.flier.models.profile

data class ReturnProfileSetting(
    val result: Boolean,
    val introduction: String,
    val pickup: PickUp,
    val icon: String,
    val open: Boolean,
    val searchable: Boolean
)
