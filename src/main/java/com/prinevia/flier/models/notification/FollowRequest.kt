/*
 * Records a follow request as member header info plus creation and elapsed-time strings.
 */
package com.prinevia.flier.models.notification

import com.prinevia.flier.models.member.ReturnMemberHeaderInfo

data class FollowRequest(
    val member: ReturnMemberHeaderInfo,
    val created: String,
    val elapsed: String
)
