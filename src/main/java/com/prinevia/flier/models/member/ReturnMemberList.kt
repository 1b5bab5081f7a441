/*
 * Holds a serializable list of user accounts, a success flag and a total count.
 */
package com.prinevia.flier.models.member

import com.prinevia.flier.models.user.UserAccount
import kotlinx.serialization.Serializable

@Serializable
data class ReturnMemberList(
    val result: Boolean,
    val members: ArrayList<UserAccount>,
    val total: Int
)
