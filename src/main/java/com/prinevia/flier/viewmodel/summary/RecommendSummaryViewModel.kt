/*
 * Builds the recommended summaries listing from a data source factory tied to viewModelScope, and
 * exposes its paged items, network state and loaded total. Network state and total are
 * switchMapped on the factory's current data source, so they follow each new source after an
 * invalidation.
 */
package com.prinevia.flier.viewmodel.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.prinevia.flier.home.ListingType
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.network2.ResultPagedListNew
import com.prinevia.flier.data.source.pagelist.SummaryRecommendDataSource
import com.prinevia.flier.summary.pagelist.factory.SummaryRecommendDataSourceFactory
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import kotlinx.coroutines.CoroutineScope

class RecommendSummaryViewModel(summaryListUseCase: SummaryListUseCase) : BaseSummaryListViewModel(summaryListUseCase) {

    /**
     * Must stay declared before listing: createListing runs during construction and reads this
     * field, which would still be null if it were initialized later.
     */
    private val useCase: SummaryListUseCase = summaryListUseCase

    private val listing: ResultPagedListNew<SummaryLiveData> =
        createListing(viewModelScope)
    private val pagedList: LiveData<PagedList<SummaryLiveData>> = listing.pagedList
    val networkState: LiveData<NetworkResult> = listing.networkState

    /**
     * The count is what the data source has loaded, posted before the page, so it stays true
     * however the network states are merged.
     */
    private val totalCount: LiveData<Int> = listing.loadedTotal

    override fun getItems() = pagedList

    override fun getTotalCount(): LiveData<Int> = totalCount

    override fun getType() = ListingType.RECOMMEND

    /**
     * Passed as retry, so calling retry on this listing does nothing.
     */
    private object NoOpInvalidator : (() -> Unit) {
        override fun invoke() {
            //no-op
        }
    }

    private fun createListing(scope: CoroutineScope): ResultPagedListNew<SummaryLiveData> {
        val sourceFactory =
            SummaryRecommendDataSourceFactory(scope, useCase)

        // Page size 100; with the library's defaults the first load asks for 300 items (three
        // pages) and prefetch distance is 100.
        val pagedListConfig =
            PagedList.Config.Builder()
                .setPageSize(100)
                .build()

        val pagedList =
            LivePagedListBuilder(sourceFactory, pagedListConfig)
                .build()

        val networkState = sourceFactory.sourceLiveData.switchMap(SummaryRecommendDataSource::stateLiveData)
        // The data source's page LiveData is what becomes loadedTotal.
        val refreshState = sourceFactory.sourceLiveData.switchMap(SummaryRecommendDataSource::pageLiveData)

        return ResultPagedListNew(
            pagedList = pagedList,
            networkState = networkState,
            loadedTotal = refreshState,
            retry = NoOpInvalidator
        )
    }
}
