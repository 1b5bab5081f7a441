/*
 * Serializable notification tying a type code to a member, comment, recommendation and
 * elapsed-time text.
 */
package com.prinevia.flier.models.notification

import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.models.user.UserAccount
import kotlinx.serialization.Serializable

/**
 * Only is_appreciating is a var, so it can change after decoding.
 */
@Serializable
data class Notification(
    val notification_id: Int,
    val type: Int,
    val member: UserAccount,
    val comment: CommentInfo,
    val recommend: SummaryRecommend,
    var is_appreciating: Boolean,
    val elapsed: String
)
