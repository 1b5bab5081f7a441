/*
 * Fetches the user's reading history and splits it into free and paid groups, each with read and
 * reading lists. For every summary in all four groups, it records the read state in the shared
 * SummaryReadingState singleton from the summary's percent. It then appends the groups chosen by
 * readType and summaryType to listSummary, which the fragment's adapter displays. The two fetch
 * methods differ only in range: one requests the unbounded history, and the other requests the
 * span between two month codes. listSummary is never cleared here, so each successful call adds to
 * what earlier calls left.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import android.annotation.SuppressLint
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.ReadStatus
import com.prinevia.flier.SummaryFilter
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.extensions.DateFormatterHolder
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.LoggerHolder

class UserHistoryRepository {

    /**
     * Shared with the fragment's adapter; it accumulates across calls, so a caller that fetches
     * twice sees each matching entry twice.
     */
    val listSummary: ArrayList<SummaryLight> = arrayListOf()

    // fetch all the history data.
    // there's no lazy loading design.
    @SuppressLint("CheckResult")
    fun fetchHistory(summaryType: Int, readType: Int): Observable<Boolean> {

        // No month codes are built here, unlike in fetchHistoryForMonth.
        return UserApi()
            .createUserInterface()
            .getUserHistory("", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // On a false result nothing is marked or appended, and false is still emitted so
                // the caller's success handler runs.
                if (it.result) {

                    // Reading state is recorded for all four groups whatever the filters are, so
                    // the singleton learns about summaries the list will not show.
                    it.free.read.summaries.forEach { summaryLight ->
                        if (summaryLight.percent == 100) {
                            SummaryReadingState.getInstance()
                                .markBookRead(summaryLight.id)
                        } else if (0 <= summaryLight.percent && summaryLight.percent <= 99) {
                            SummaryReadingState.getInstance()
                                .markBookReading(summaryLight.id)
                        }
                    }

                    it.paid.read.summaries.forEach { summaryLight ->
                        if (summaryLight.percent == 100) {
                            SummaryReadingState.getInstance()
                                .markBookRead(summaryLight.id)
                        } else if (0 <= summaryLight.percent && summaryLight.percent <= 99) {
                            SummaryReadingState.getInstance()
                                .markBookReading(summaryLight.id)
                        }
                    }

                    it.free.reading.summaries.forEach { summaryLight ->
                        if (summaryLight.percent == 100) {
                            SummaryReadingState.getInstance()
                                .markBookRead(summaryLight.id)
                        } else if (0 <= summaryLight.percent && summaryLight.percent <= 99) {
                            SummaryReadingState.getInstance()
                                .markBookReading(summaryLight.id)
                        }
                    }

                    it.paid.reading.summaries.forEach { summaryLight ->
                        if (summaryLight.percent == 100) {
                            SummaryReadingState.getInstance()
                                .markBookRead(summaryLight.id)
                        } else if (0 <= summaryLight.percent && summaryLight.percent <= 99) {
                            SummaryReadingState.getInstance()
                                .markBookReading(summaryLight.id)
                        }
                    }

                    // Picks which groups reach the list. readType equal to Read selects the read
                    // groups, and any other value selects the reading groups. summaryType Free or
                    // Paid selects that group alone, and any other value appends both, free first.
                    // For example, Read with neither filter appends free.read and then paid.read.
                    val curSummaryFilter = summaryType
                    if (readType == ReadStatus.Read.type) {
                        if (curSummaryFilter == SummaryFilter.SummaryFree.type) {
                            this.listSummary
                                .addAll(it.free.read.summaries)
                        } else if (curSummaryFilter == SummaryFilter.SummaryPaid.type) {
                            this.listSummary
                                .addAll(it.paid.read.summaries)
                        } else {
                            this.listSummary
                                .addAll(it.free.read.summaries)
                            this.listSummary
                                .addAll(it.paid.read.summaries)
                        }
                    } else {
                        if (curSummaryFilter == SummaryFilter.SummaryFree.type) {
                            this.listSummary
                                .addAll(it.free.reading.summaries)
                        } else if (curSummaryFilter == SummaryFilter.SummaryPaid.type) {
                            this.listSummary
                                .addAll(it.paid.reading.summaries)
                        } else {
                            this.listSummary
                                .addAll(it.free.reading.summaries)
                            this.listSummary
                                .addAll(it.paid.reading.summaries)
                        }
                    }
                }
                Observable.just(it.result)
            }
    }

    // fetch all the history data of specific month.
    // there's no lazy loading design.
    @SuppressLint("CheckResult")
    fun fetchHistoryForMonth(
        year: Int,
        month: Int,
        summaryType: Int,
        readType: Int
    ): Observable<Boolean> {

        // The year and month are turned into start and end codes by DateFormatterHolder, and these
        // bound the history request.
        val startMonth = DateFormatterHolder
            .getInstance()
            .formatMonthStartCode(year, month)

        LoggerHolder.getLogger().logVerbose("startMonth: $startMonth")

        val endMonth = DateFormatterHolder
            .getInstance()
            .formatMonthEndCode(year, month)

        LoggerHolder.getLogger().logVerbose("$startMonth - $endMonth")

        return UserApi()
            .createUserInterface()
            .getUserHistory(startMonth, endMonth)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result) {
                    // The same percent rule as in fetchHistory: 100 marks read, 0 to 99 marks
                    // reading, and anything else is skipped. All four groups are processed before
                    // any filtering.
                    it.free.read.summaries.forEach { summaryLight ->

                        if (summaryLight.percent == 100) {
                            SummaryReadingState.getInstance()
                                .markBookRead(summaryLight.id)
                        } else if (0 <= summaryLight.percent && summaryLight.percent <= 99) {
                            SummaryReadingState.getInstance()
                                .markBookReading(summaryLight.id)
                        }
                    }

                    it.paid.read.summaries.forEach { summaryLight ->
                        if (summaryLight.percent == 100) {
                            SummaryReadingState.getInstance()
                                .markBookRead(summaryLight.id)
                        } else if (0 <= summaryLight.percent && summaryLight.percent <= 99) {
                            SummaryReadingState.getInstance()
                                .markBookReading(summaryLight.id)
                        }
                    }

                    it.free.reading.summaries.forEach { summaryLight ->
                        if (summaryLight.percent == 100) {
                            SummaryReadingState.getInstance()
                                .markBookRead(summaryLight.id)
                        } else if (0 <= summaryLight.percent && summaryLight.percent <= 99) {
                            SummaryReadingState.getInstance()
                                .markBookReading(summaryLight.id)
                        }
                    }

                    it.paid.reading.summaries.forEach { summaryLight ->
                        if (summaryLight.percent == 100) {
                            SummaryReadingState.getInstance()
                                .markBookRead(summaryLight.id)
                        } else if (0 <= summaryLight.percent && summaryLight.percent <= 99) {
                            SummaryReadingState.getInstance()
                                .markBookReading(summaryLight.id)
                        }
                    }

                    LoggerHolder.getLogger().logVerbose("getUserHistory response success: $it")

                    // The same selection as in fetchHistory: readType picks the read or reading
                    // groups, and summaryType picks free, paid, or both in free-then-paid order.
                    val curSummaryFilter = summaryType
                    if (readType == ReadStatus.Read.type) {
                        if (curSummaryFilter == SummaryFilter.SummaryFree.type) {
                            this.listSummary
                                .addAll(it.free.read.summaries)
                        } else if (curSummaryFilter == SummaryFilter.SummaryPaid.type) {
                            this.listSummary
                                .addAll(it.paid.read.summaries)
                        } else {
                            this.listSummary
                                .addAll(it.free.read.summaries)
                            this.listSummary
                                .addAll(it.paid.read.summaries)
                        }
                    } else {
                        if (curSummaryFilter == SummaryFilter.SummaryFree.type) {
                            this.listSummary
                                .addAll(it.free.reading.summaries)
                        } else if (curSummaryFilter == SummaryFilter.SummaryPaid.type) {
                            this.listSummary
                                .addAll(it.paid.reading.summaries)
                        } else {
                            this.listSummary
                                .addAll(it.free.reading.summaries)
                            this.listSummary
                                .addAll(it.paid.reading.summaries)
                        }
                    }

                    LoggerHolder.getLogger().logVerbose("listSummary: ${this.listSummary}")
                }
                // Emitted after the appends, so by the time the subscriber runs, listSummary
                // already holds the new entries.
                Observable.just(it.result)
            }
    }

}
