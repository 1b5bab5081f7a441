/*
 * Holds one timeline entry: an integer type code, a user account, a comment, and the two text
 * fields created and elapsed.
 */
package com.prinevia.flier.models.timeline

import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.models.user.UserAccount

data class Timeline(val type: Int,
        val user: UserAccount,
        val comment: CommentInfo,
        val created: String,
        val elapsed: String)
