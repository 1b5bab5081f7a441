package com.prinevia.flier.activities.list

import android.annotation.SuppressLint
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.models.summary.ReturnSummaryMasterPiece
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.LoggerHolder
import h.a.h_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MasterPieceSummaryRepository {

    /**
     * Grows with each fetch; nothing here clears it.
     */
    val summaries = ArrayList<SummaryLight>()

    @SuppressLint("CheckResult")
    fun fetchSummaries(): h_2<Boolean> {
        return SummaryApi().service().summaryMasterPiece
            .F(Schedulers.b())
            .w(AndroidSchedulers.mainThread())
            .p<Boolean> { result: ReturnSummaryMasterPiece ->
                LoggerHolder.logger.logVerbose(result.summaries.toString())

                // Unlike the free list, this updates reading state on every fetch, with no
                // first-load check.
                SummaryReadingState.instance.updateSummaryReading(result.summaries)

                // Appends to the list rather than replacing it.
                summaries.addAll(result.summaries)
                // Passes on the response's own result flag, which is separate from whether any
                // summaries came back.
                h_2.v(result.result)
            }
    }
}
