/*
 * Holds one author's name and summaries, filled by loadAuthor. The request runs on the io
 * scheduler, and its response is handled on the main thread inside flatMap. If the reading-state
 * list has not been loaded yet, that step records each summary's progress in SummaryReadingState.
 * It then re-emits the response's result flag. Summaries are appended and never cleared.
 */
package com.prinevia.flier.activities.list

import com.prinevia.flier.apis.AuthorApi
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.utils.LoggerHolder
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io

class AuthorSummaryModel {
    val summaries = arrayListOf<SummaryLight>()
    var authorName = ""

    /**
     * Returns a cold Observable: nothing is requested until a caller subscribes.
     */
    fun loadAuthor(authorId: Int): Observable<Boolean> {
        return AuthorApi()
                .createAuthorService()
                .getAuthor(authorId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMap {
                    LoggerHolder.logger.logVerbose("getAuthor done$it")
                    System.out.println(authorId)
                    // When result is false, name, list and reading state stay untouched and only
                    // false is emitted.
                    if (it.result) {
                        // Record finished and in-progress summaries
                        if (!SummaryReadingState.instance.listLoaded) {
                            for (summary in it.summary) {
                                // A percent of 100 marks the summary read, and 42 marks it
                                // reading. A value outside 0..100, such as -1, records nothing.
                                if (summary.percent == 100) {
                                    SummaryReadingState.instance.markBookRead(summary.id)
                                } else if (summary.percent in 0..99) {
                                    SummaryReadingState.instance.markBookReading(summary.id)
                                }
                            }
                        }
                        authorName = it.author.name
                        // Appends, so loading the same author twice duplicates every entry.
                        summaries.addAll(it.summary)
                        LoggerHolder.logger.logVerbose("authorName: ${it.author.name}")
                        LoggerHolder.logger.logVerbose("getAuthor items$summaries")
                    }
                    just(it.result)
                }
    }
}
