/*
 * Bundles a Boolean result flag with a Profile into one immutable value.
 */
package com.prinevia.flier.models.profile

data class ReturnProfile(
    val result: Boolean,
    val profile: Profile
)
