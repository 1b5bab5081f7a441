/*
 * Holds the summary lists for the My page stand, one per collection type, and fills them from the
 * user stand API. loadSummaries reads the stored sort setting, requests one page on an IO thread,
 * and on the main thread merges the results into the list for the requested type while skipping
 * items already present. During the merge it records each summary's reading progress in
 * SummaryReadingState. The returned Observable emits only the API's result flag, so callers read
 * the merged lists from this object afterwards, and page is one counter shared by all types.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import android.annotation.SuppressLint
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.home.CollectionType
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder

class MyPageSummaryState {
    /**
     * Each list belongs to one type: readingSummaries to reading, summaries to read,
     * bookmarkSummaries to bookmark, and readSummaries to any other type.
     */
    val readingSummaries = ArrayList<SummaryLight>()
    val summaries = ArrayList<SummaryLight>()
    val readSummaries = ArrayList<SummaryLight>()
    val bookmarkSummaries = ArrayList<SummaryLight>()

    /**
     * Shared by all types: reset to 1 on any refresh and advanced after a response with more than
     * 20 summaries.
     */
    var page = 1

    /**
     * Emits false and changes nothing when the API reports failure; a failed request ends the
     * Observable with an error instead of emitting.
     */
    @SuppressLint("CheckResult")
    fun loadSummaries(type: CollectionType, pageNumber: Long, refresh: Boolean): Observable<Boolean> {
        // The raw sort_type value is sent to the API along with the order derived from it.
        val sortType = AppPrefs.accessor.settings().getString("sort_type", "OrderCreated")

        // Only "OrderCreated" (also the default when unset, as the sort button shows) sorts
        // descending. Any other setting falls back to "asc".
        val order = when (sortType) {
            "OrderCreated" -> "desc"
            "OrderTitle" -> "asc"
            else -> "asc"
        }
        val collectionType = type
        // Gathers a copy of the merged list only for the log line below.
        val stand = ArrayList<SummaryLight>()


        // Because of observeOn, the flatMap body and every change to the lists run on the main
        // thread.
        return UserApi().createUserInterface().getUserStand(type.name, sortType, order, pageNumber.toInt(), 21).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap {
            LoggerHolder.logger.log("getUserStand result type:" + type.name + "  result " + it)
            if (it.result) {
                // On refresh, the list for this type and the page counter are reset before merging,
                // so the new results replace what was there instead of appending to it.
                if (refresh) {
                    when (collectionType) {
                        CollectionType.reading -> readingSummaries.clear()
                        CollectionType.read -> summaries.clear()
                        CollectionType.bookmark -> bookmarkSummaries.clear()
                        else -> readSummaries.clear()
                    }
                    page = 1
                }
                // Example: 21 summaries returned move page from 1 to 2; 20 or fewer leave it
                // unchanged.
                if (it.summaries.size > 20) page += 1

                when (collectionType) {
                    CollectionType.reading -> {
                        it.summaries.forEach { summary ->
                            if (!SummaryReadingState.instance.listLoaded) {
                                if (summary.percent == 100) {
                                    SummaryReadingState.instance.markBookRead(summary.id)
                                } else if (summary.percent in 0..99) {
                                    SummaryReadingState.instance.markBookReading(summary.id)
                                }
                            }
                            // contains relies on SummaryLight's equals, so a repeated summary is
                            // not added twice; without refresh the new page is appended after
                            // earlier ones.
                            if (!readingSummaries.contains(summary)) {
                                readingSummaries.add(summary)
                            }
                        }
                        stand.addAll(readingSummaries)
                    }
                    CollectionType.read -> {
                        it.summaries.forEach { summary ->
                            if (!SummaryReadingState.instance.listLoaded) {
                                if (summary.percent == 100) {
                                    SummaryReadingState.instance.markBookRead(summary.id)
                                } else if (summary.percent in 0..99) {
                                    SummaryReadingState.instance.markBookReading(summary.id)
                                }
                            }
                            if (!summaries.contains(summary)) {
                                summaries.add(summary)
                            }
                        }
                        stand.addAll(summaries)
                    }
                    CollectionType.bookmark -> {
                        // Bookmark and other types record progress on every call, whatever
                        // listLoaded says.
                        it.summaries.forEach { summary ->
                            if (summary.percent == 100) {
                                SummaryReadingState.instance.markBookRead(summary.id)
                            } else if (summary.percent in 0..99) {
                                SummaryReadingState.instance.markBookReading(summary.id)
                            }
                            if (!bookmarkSummaries.contains(summary)) {
                                bookmarkSummaries.add(summary)
                            }
                        }
                        stand.addAll(bookmarkSummaries)
                    }
                    else -> {
                        it.summaries.forEach { summary ->
                            if (summary.percent == 100) {
                                SummaryReadingState.instance.markBookRead(summary.id)
                            } else if (summary.percent in 0..99) {
                                SummaryReadingState.instance.markBookReading(summary.id)
                            }
                            if (!readSummaries.contains(summary)) {
                                readSummaries.add(summary)
                            }
                        }
                        stand.addAll(readSummaries)
                    }
                }
                LoggerHolder.logger.log("stand " + stand)
            }
            // Emitted for both outcomes; on a false result no list and no page counter has been
            // touched.
            Observable.just(it.result)
        }
    }
}
