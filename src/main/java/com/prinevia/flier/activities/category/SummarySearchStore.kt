/*
 * Runs summary searches and fetches suggested search words from SummaryApi, keeping search results
 * in separate lists for author, title and body matches. Each fetch returns a Single that runs the
 * request on the io scheduler and updates state on the main thread before emitting the server's
 * result flag. Code that reads recommendWords must read the property again after each fetch,
 * because the property is reassigned to a new list object rather than filled in place.
 */
package com.prinevia.flier.activities.category

import android.annotation.SuppressLint
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.LoggerHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SummarySearchStore {

    /**
     * These three lists are cleared and refilled in place, so anything holding them sees each new
     * search after a redraw.
     */
    val authorSummaries = ArrayList<SummaryLight>()
    val titleSummaries = ArrayList<SummaryLight>()
    val bodySummaries = ArrayList<SummaryLight>()
    var recommendWords = ArrayList<String>()

    /**
     * Empties the three search result lists but leaves recommendWords alone.
     */
    fun clearSummaries() {
        titleSummaries.clear()
        authorSummaries.clear()
        bodySummaries.clear()
    }

    @SuppressLint("CheckResult")
    fun fetchRecommendWords(): Single<Boolean> {
        return SummaryApi().createSummaryService().getSummaryRecommendWord()
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    LoggerHolder.getLogger().logVerbose("recommend_word: " + response.recommend_words)
                    // The assignment happens whatever the result flag says, and any reference
                    // taken to the earlier list keeps the old words.
                    this.recommendWords = response.recommend_words
                    Single.just(response.result)
                }

    }

    @SuppressLint("CheckResult")
    fun fetchSummarySearch(keyword: String): Single<Boolean> {
        LoggerHolder.getLogger().logVerbose("getSummarySearchKeyWord: " + keyword)
        return SummaryApi().createSummaryService().getSummarySearch(keyword)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->

                    if (response.result) {

                        // Only a true result changes the lists; a false one leaves the previous
                        // search's results in place.
                        clearSummaries()

                        // Reading state is set from all three groups only while listLoaded is
                        // false: percent 100 marks a book read, 0 to 99 marks it reading, and any
                        // other value is skipped.
                        if (!SummaryReadingState.getInstance().listLoaded) {
                            for (summary in response.byauthor.summaries) {
                                if (summary.percent == 100) {
                                    SummaryReadingState.getInstance().markBookRead(summary.id)
                                } else if (summary.percent in 0..99) {
                                    SummaryReadingState.getInstance().markBookReading(summary.id)
                                }
                            }

                            for (summary in response.bybody.summaries) {
                                if (summary.percent == 100) {
                                    SummaryReadingState.getInstance().markBookRead(summary.id)
                                } else if (summary.percent in 0..99) {
                                    SummaryReadingState.getInstance().markBookReading(summary.id)
                                }
                            }

                            for (summary in response.bytitle.summaries) {
                                if (summary.percent == 100) {
                                    SummaryReadingState.getInstance().markBookRead(summary.id)
                                } else if (summary.percent in 0..99) {
                                    SummaryReadingState.getInstance().markBookReading(summary.id)
                                }
                            }
                        }

                        LoggerHolder.getLogger().logVerbose("getMemberSearch: $response")

                        clearSummaries()

                        // A group is copied only when its total is above zero, so with a total of
                        // 0 its list stays empty even if summaries holds entries.
                        if (response.byauthor.total > 0) {
                            LoggerHolder.getLogger().logVerbose(response.byauthor.toString())
                            authorSummaries.addAll(response.byauthor.summaries)
                        }

                        if (response.bybody.total > 0) {
                            LoggerHolder.getLogger().logVerbose(response.bybody.toString())
                            bodySummaries.addAll(response.bybody.summaries)
                        }

                        if (response.bytitle.total > 0) {
                            LoggerHolder.getLogger().logVerbose(response.bytitle.toString())
                            titleSummaries.addAll(response.bytitle.summaries)
                        }
                    }

                    Single.just(response.result)
                }
    }

}
