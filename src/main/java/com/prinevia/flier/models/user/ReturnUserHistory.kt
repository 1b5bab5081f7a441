/*
 * Response with a result flag and separate UserHistory values for free and paid.
 */
package com.prinevia.flier.models.user

data class ReturnUserHistory(
        val result: Boolean,
        val free: UserHistory,
        val paid: UserHistory
)
