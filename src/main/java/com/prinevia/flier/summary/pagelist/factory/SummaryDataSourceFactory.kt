/*
 * Creates a new SummaryRankingDataSource whenever the Paging library asks for one. It passes the
 * same scope, API, ranking type, reading status repository and connection status each time. Each
 * new source is also posted to sourceLiveData, so observers can reach the current source, for
 * example to read its state or invalidate it.
 */
package com.prinevia.flier.summary.pagelist.factory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.data.billing.source.ConnectionStatus
import com.prinevia.flier.data.source.pagelist.SummaryRankingDataSource
import com.prinevia.flier.datasource.impl.ReadingStatusRepository
import com.prinevia.flier.models.summary.SummaryLiveData
import kotlinx.coroutines.CoroutineScope

class SummaryDataSourceFactory(
    private val scope: CoroutineScope,
    private val summaryApi: SummaryApi.SummaryInterface,
    private val rankinType: String,
    private val internalReadingStatus: ReadingStatusRepository,
    private val appPreferenceLocalDataSource: ConnectionStatus,
) : DataSource.Factory<Int, SummaryLiveData>() {

    /**
     * Holds the most recently created source and stays empty until create runs.
     */
    private val liveData = MutableLiveData<SummaryRankingDataSource>()

    override fun create(): DataSource<Int, SummaryLiveData> {
        val summaryRankingDataSource =
            SummaryRankingDataSource(
                scope,
                summaryApi,
                rankinType,
                internalReadingStatus,
                appPreferenceLocalDataSource
            )
        // postValue lets create run off the main thread; observers receive the source later, not
        // when create returns.
        liveData.postValue(summaryRankingDataSource)

        return summaryRankingDataSource
    }

    /**
     * Exposes the mutable LiveData itself, not a read-only view.
     */
    val sourceLiveData get() = liveData
}
