/*
 * Implements SummaryRepository by forwarding each suspending fetch straight to the remote
 * SummarySource, and by assembling the ranking list from a SummaryDataSourceFactory configured
 * with the API, reading status and connection status. The paged list, its network state and its
 * loaded count all derive from that one factory, whose sourceLiveData supplies the state and count
 * of the current source.
 */
package com.prinevia.flier.repository.summary

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.datasource.impl.ReadingStatusRepository
import com.prinevia.flier.summary.pagelist.factory.SummaryDataSourceFactory
import com.prinevia.flier.data.billing.source.ConnectionStatus
import com.prinevia.flier.data.billing.source.SummarySource
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.Result
import com.prinevia.flier.network2.ResultPagedListNew
import kotlinx.coroutines.CoroutineScope

class SummaryRepositoryImpl(private val remoteDataSource: SummarySource,
                            private val localDataSource: SummarySource,
                            private val summaryApi: SummaryApi.SummaryInterface,
                            private val internalReadingStatus: ReadingStatusRepository,
                            private val appPreferenceLocalDataSource: ConnectionStatus
) :
    SummaryRepository {

    /**
     * A getter, so the connection status is read again on every access rather than cached.
     */
    override val isPreferenceEnabled: Boolean
        get() = appPreferenceLocalDataSource.isConnected()

    override suspend fun getSummariesByPage(page: Int): Result<List<SummaryLiveData>> {
        // The page number is forwarded to the remote getSummariesByCategory.
        return remoteDataSource.getSummariesByCategory(page)
    }

    override suspend fun getSummariesByCategory(key: String): Result<List<SummaryLiveData>> {
        // The key is forwarded to the remote keyword query.
        return remoteDataSource.getSummariesByKeyword(key)
    }

    override suspend fun getPopularSummaries(): Result<List<SummaryLiveData>> {
        return remoteDataSource.getSummariesPopular()
    }

    override suspend fun getLatestSummaries(): Result<List<SummaryLiveData>> {
        return remoteDataSource.getSummariesNew()
    }

    override fun getRankingPagedList(
        scope: CoroutineScope,
        rankingType: String
    ): ResultPagedListNew<SummaryLiveData> {

        // A new factory is built per call, so each returned bundle observes its own sources.
        val dataSource =
            SummaryDataSourceFactory(
                scope,
                summaryApi,
                rankingType,
                internalReadingStatus,
                appPreferenceLocalDataSource
            )
        // With only the page size set, Paging's defaults apply: an initial load of 300 items and a
        // prefetch distance of 100.
        val config = PagedList.Config.Builder()
            .setPageSize(100)
            .build()
        val pagedList = LivePagedListBuilder(dataSource, config).build()
        // switchMap follows whichever source sourceLiveData last emitted and drops the previous
        // source's state.
        val networkState = Transformations.switchMap(dataSource.sourceLiveData) {
            it.state
        }
        val loadedTotal = Transformations.switchMap(dataSource.sourceLiveData) {
            it.fetchedCount
        }

        // Retry does nothing for the ranking list
        return ResultPagedListNew(pagedList, networkState, loadedTotal, {

        })
    }

    override suspend fun getFree(): Result<List<SummaryLiveData>> {
        return remoteDataSource.getFree()
    }

    override suspend fun getRecommend(): Result<List<SummaryLiveData>> {
        return remoteDataSource.getRecommend()
    }

    override suspend fun getMasterpiece(): Result<List<SummaryLiveData>> {
        return remoteDataSource.getMasterpiece()
    }
}
