/*
 * Response model whose only content is one HTML string.
 */
package com.prinevia.flier.models.document

data class ReturnDocumentDetail(
    val html: String
)
