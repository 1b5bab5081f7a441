/*
 * Fetches the free summary list from SummaryApi on the io scheduler and handles the reply on the
 * main thread, so the append to summaries runs on the same thread the adapter reads from. On the
 * first list load it also seeds SummaryReadingState from each item's percent. Items are appended
 * only when the reply's result is true, and the caller receives just that flag.
 */
package com.prinevia.flier.activities.list

import android.annotation.SuppressLint
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.models.summary.ReturnSummaryFree
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.LoggerHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FreeSummaryRepository {

    val summaries = ArrayList<SummaryLight>()

    @SuppressLint("CheckResult")
    fun fetchSummaries(): Observable<Boolean> {
        return SummaryApi().service().getSummaryFree()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap<Boolean> { result: ReturnSummaryFree ->
                LoggerHolder.logger.logVerbose(result.summaries.toString())

                if (! SummaryReadingState.instance.isListLoaded()) {
                    // 一回目リスト読み込み時にすべての読了、読書中のリストを作る
                    result.summaries.forEach {
                        // For example, percent 100 marks the book read, 40 marks it reading, and a
                        // negative value marks neither.
                        if (it.percent == 100) SummaryReadingState.instance.markBookRead(it.id) else
                        if (0 <= it.percent && it.percent < 100) SummaryReadingState.instance.markBookReading(it.id)
                    }
                }

                if (result.result == true) summaries.addAll(result.summaries)
                Observable.just(result.result)
            }
    }
}
