/*
 * Response pairing a result flag with a list of inquiry General entries.
 */
package com.prinevia.flier.models.user

data class ReturnUserInquiry(
        val result: Boolean,
        val inquiries: List<General>
)
