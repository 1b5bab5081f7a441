/*
 * A serializable record of an integer id and a name, read and written under the id and name keys.
 */
package com.prinevia.flier.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Favorite(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String
)
