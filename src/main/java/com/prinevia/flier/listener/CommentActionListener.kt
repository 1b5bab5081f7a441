package com.prinevia.flier.listener

import com.prinevia.flier.models.comment.CommentInfo

/**
 * Told which memo row was tapped.
 */
interface CommentActionListener {
    fun onCommentSelected(comment: CommentInfo)
}
