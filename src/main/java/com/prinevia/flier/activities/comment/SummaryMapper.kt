package com.prinevia.flier.activities.comment

import com.prinevia.flier.models.comment.ReturnCommentSummary

import h.a.h_2
import h.a.s.e_2

/**
 * Only the response's result flag is passed on; its other fields are dropped.
 */
internal object SummaryMapper : e_2<ReturnCommentSummary, h_2<Boolean>> {
    override fun a(summary: ReturnCommentSummary): h_2<Boolean> =
        h_2.v(summary.result)
}
