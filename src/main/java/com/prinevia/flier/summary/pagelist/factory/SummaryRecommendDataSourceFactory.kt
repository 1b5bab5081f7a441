/*
 * Builds a fresh SummaryRecommendDataSource for each Paging request and posts it to
 * sourceLiveData. Callers can then observe the current source's stateLiveData and pageLiveData.
 */
package com.prinevia.flier.summary.pagelist.factory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.prinevia.flier.data.source.pagelist.SummaryRecommendDataSource
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import kotlinx.coroutines.CoroutineScope

class SummaryRecommendDataSourceFactory(
    private val scope: CoroutineScope,
    private val summaryListUseCase: SummaryListUseCase,
) : DataSource.Factory<Int, SummaryLiveData>() {

    private val liveData = MutableLiveData<SummaryRecommendDataSource>()

    override fun create(): DataSource<Int, SummaryLiveData> {
        val summaryRecommendDataSource =
            SummaryRecommendDataSource(
                scope,
                summaryListUseCase,
            )
        // The value arrives on the main thread after create has returned.
        liveData.postValue(summaryRecommendDataSource)
        return summaryRecommendDataSource
    }

    val sourceLiveData get() = liveData
}
