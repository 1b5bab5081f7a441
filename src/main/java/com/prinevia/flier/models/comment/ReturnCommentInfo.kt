package com.prinevia.flier.models.comment

// 댓글 상세정보 (Comment 객체가 1개인) return 모델
data class ReturnCommentInfo(
    val result: Boolean,
    val comment: CommentInfo
)
