/*
 * A serializable pair of connection type and id, mapped by kotlinx.serialization to the
 * connect_type and connect_id keys.
 */
package com.prinevia.flier.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Connect(
        @SerialName("connect_type")
        val connect_type: String,
        @SerialName("connect_id")
        val connect_id: String
)
