package com.prinevia.flier.models.comment

import java.util.ArrayList

// 댓글 별(Comment 객체가 여러개인) return 모델
data class ReturnComment(
    val result: Boolean,
    val comments: ArrayList<CommentInfo>
)
