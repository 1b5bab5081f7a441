/*
 * Fetches the masterpiece summaries on the io scheduler and processes the reply on the main
 * thread, so the append below runs on the thread the adapter reads from. Every reply is passed to
 * SummaryReadingState.updateSummaryReading, whatever its result flag. Items are appended only when
 * result is true, and the caller receives only that flag.
 */
package com.prinevia.flier.activities.list

import android.annotation.SuppressLint
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.models.summary.ReturnSummaryMasterPiece
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.LoggerHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MasterPieceSummaryRepository {

    val summaries = ArrayList<SummaryLight>()

    @SuppressLint("CheckResult")
    fun fetchSummaries(): Observable<Boolean> {
        return SummaryApi().service().getSummaryMasterPiece()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap<Boolean> { result: ReturnSummaryMasterPiece ->
                LoggerHolder.logger.logVerbose(result.summaries.toString())

                SummaryReadingState.instance.updateSummaryReading(result.summaries)

                if (result.result == true) {
                    // Appends to the earlier contents rather than replacing them.
                    summaries.addAll(result.summaries)
                }
                Observable.just(result.result)
            }
    }
}
