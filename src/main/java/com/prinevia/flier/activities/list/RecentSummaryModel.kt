/*
 * Fetches recent summaries 20 at a time and appends them to `items`. If the reading-state list has
 * not been loaded yet, it also records each summary's progress in SummaryReadingState. The page
 * number starts at 1 and advances only when the caller invokes nextPage.
 */
package com.prinevia.flier.activities.list

import android.annotation.SuppressLint
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.models.summary.ReturnSummaryListLight
import com.prinevia.flier.models.summary.Summary
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecentSummaryModel {
    val items = ArrayList<Summary>()
    private var page = 1

    @SuppressLint("CheckResult")
    fun fetchPage(): Observable<Boolean> {
        return SummaryApi()
            .createSummaryService()
            .getSummaryListLight(page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { applySummaryList(it) }
    }

    private fun applySummaryList(it: ReturnSummaryListLight): Observable<Boolean> {
        // Record finished and in-progress summaries
        if (!SummaryReadingState.instance.listLoaded) {
            for (summary in it.summaries) {
                // Percent 100 means read and 0..99 means reading. Other values record nothing.
                if (summary.percent == 100) {
                    SummaryReadingState.instance.markBookRead(summary.id)
                } else if (summary.percent in 0..99)
                    SummaryReadingState.instance.markBookReading(summary.id)
            }
        }
        // Summaries are appended whatever the result flag, then that flag is emitted.
        items.addAll(it.summaries)
        return Observable.just(it.result)
    }

    fun nextPage() {
        // Calling fetchPage again without this call refetches the same page and appends
        // duplicates.
        page++
    }
}
