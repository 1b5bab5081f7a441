/*
 * Response pairing a result flag with a list of job General entries.
 */
package com.prinevia.flier.models.user

data class ReturnUserJob(
        val result: Boolean,
        val jobs: List<General>
)
