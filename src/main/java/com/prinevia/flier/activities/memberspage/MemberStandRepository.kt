/*
 * Fetches one page of a member's read or favorite summaries from MemberApi and appends it to one
 * of two in-memory lists that the fragment's grid adapters display. The sort key comes from the
 * shared SummaryReadingState singleton, and each fetched summary's percent updates that
 * singleton's read and reading marks. The request runs on the io scheduler and the lists change on
 * the main thread, so a subscriber sees the updated lists when the Boolean arrives.
 */
package com.prinevia.flier.activities.memberspage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.LoggerHolder
import io.reactivex.Observable
import java.util.ArrayList

class MemberStandRepository {

    /**
     * These lists only grow page by page and are emptied only when fetchMembers gets clear set.
     * The fragment hands these same instances to BookGridShelfAdapter, so appending here changes
     * what the grid shows after notifyDataSetChanged.
     */
    val readSummaries = ArrayList<SummaryLight>()
    val favoriteSummaries = ArrayList<SummaryLight>()

    /**
     * Emits the response's result flag once, and the lists change only when that flag is true. The
     * caller keeps the subscription, and the fragment disposes it in onDestroyView.
     */
    @SuppressLint("CheckResult")
    fun fetchMembers(
            srpId:String,
            type: String,
            pageIndex: Long,
            clear: Boolean
    ): Observable<Boolean> {
        val sortType = SummaryReadingState.getInstance().orderKey
        val summaries = ArrayList<SummaryLight>()
        // "OrderCreated" sorts descending, "OrderTitle" ascending. Any other key keeps the ascending
        // default.
        var order = "asc"

        when (sortType) {
            "OrderCreated" -> order = "desc"
            "OrderTitle" -> order = "asc"
        }


        // The !! requires orderKey to be set before any fetch. pageIndex is narrowed to Int, and
        // pages are requested 21 items at a time.
        return MemberApi().createMemberService().getMemberStand(srpId, type, sortType!!, order, pageIndex.toInt(), 21)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { returnUserStand ->
                    if (returnUserStand.result) {

                        // Both lists are cleared, not just the one for this type, so a refresh of
                        // one tab also drops the other tab's pages.
                        if (clear) {
                            readSummaries.clear()
                            favoriteSummaries.clear()
                        }

                        // Any type other than "read" fills the favorite list.
                        if (type != "read") {
                            for (summaryLight in returnUserStand.summaries) {
                                // Percent 100 marks read, 0 to 99 marks reading, and a negative
                                // percent leaves the mark alone; for example, 40 calls
                                // markBookReading.
                                if (summaryLight.percent == 100) {
                                    // mark book as read
                                    SummaryReadingState.getInstance().markBookRead(summaryLight.id)
                                } else if (summaryLight.percent >= 0 && summaryLight.percent < 100) {
                                    // mark book as reading
                                    SummaryReadingState.getInstance().markBookReading(summaryLight.id)
                                }
                            }
                            favoriteSummaries.addAll(returnUserStand.summaries)
                            summaries.addAll(favoriteSummaries)

                        } else { // if status is read

                            for (summaryLight in returnUserStand.summaries) {

                                // Read-list entries update the marks only while listLoaded is
                                // false.
                                if (!SummaryReadingState.getInstance().listLoaded) {
                                    if (summaryLight.percent == 100) {
                                        // mark book as read
                                        SummaryReadingState.getInstance().markBookRead(summaryLight.id)
                                    } else if (summaryLight.percent >= 0 && summaryLight.percent < 100) {
                                        // mark book as reading
                                        SummaryReadingState.getInstance().markBookReading(summaryLight.id)
                                    }
                                }
                            }
                            readSummaries.addAll(returnUserStand.summaries)
                            summaries.addAll(readSummaries)
                        }

                        LoggerHolder.getLogger().a("stand $summaries")
                    }
                    // A false result still emits, and both lists stay as they were.
                    Observable.just(returnUserStand.result)
                }
    }
}
