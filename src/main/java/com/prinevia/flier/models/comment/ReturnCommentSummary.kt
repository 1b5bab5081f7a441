package com.prinevia.flier.models.comment

// 댓글 comment return 모델
data class ReturnCommentSummary(
    val result: Boolean,
    val comment_id: Int,
    val comment: String,
    val is_opening: Boolean
)
