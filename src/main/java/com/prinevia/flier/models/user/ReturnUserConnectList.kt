/*
 * Response pairing a result flag with a list of Connect entries.
 */
package com.prinevia.flier.models.user

data class ReturnUserConnectList(
        val result: Boolean,
        val connects: List<Connect>
)
