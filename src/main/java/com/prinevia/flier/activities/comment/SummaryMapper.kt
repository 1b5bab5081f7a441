/*
 * Turns the comment post response into a one-value stream of its result flag, which submitComment
 * treats as success or failure.
 */
package com.prinevia.flier.activities.comment

import com.prinevia.flier.models.comment.ReturnCommentSummary

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SummaryMapper : Function<ReturnCommentSummary, Observable<Boolean>> {
    override fun apply(summary: ReturnCommentSummary): Observable<Boolean> =
        Observable.just(summary.result)
}
