/*
 * Holds a logout response: a result flag plus the returned user info.
 */
package com.prinevia.flier.models.user

data class ReturnUserLogout(
    val result: Boolean,
    val user: UserApiInfo
)
