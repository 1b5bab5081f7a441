/*
 * Response model pairing a result flag with a list of Document records.
 */
package com.prinevia.flier.models.document

data class ReturnDocument(
    val result: Boolean,
    val documents: List<Document>
)
