/*
 * Holds an id, image and title string together with a CommentInfo value.
 */
package com.prinevia.flier.models.profile

import com.prinevia.flier.models.comment.CommentInfo

data class RecentComment(
    val id: Int,
    val image: String,
    val title: String,
    val comment: CommentInfo
)
