/*
 * Serializable document record holding a numeric id, a title and an eng string.
 */
package com.prinevia.flier.models.document

import kotlinx.serialization.Serializable

@Serializable
data class Document(
    val id: Int,
    val title: String,
    val eng: String
)
