/*
 * Holds one summary's detail result: the summary, recommended light summaries, picked-up comments,
 * an integer reason and three boolean flags.
 */
package com.prinevia.flier.models.summary

import com.prinevia.flier.models.comment.CommentInfo

data class ReturnSummaryDetail(
    val result: Boolean,

    val summary: SummaryDetail,

    val recommends: List<SummaryLight>,
    val pickups: List<CommentInfo>,

    val reason: Int,

    val flag_comment: Boolean,
    val flag_favorite: Boolean,
    val flag_bookmark: Boolean
)
