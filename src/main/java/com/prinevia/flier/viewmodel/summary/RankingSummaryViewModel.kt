package com.prinevia.flier.viewmodel.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.prinevia.flier.home.ListingType
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.network2.ResultPagedListNew
import com.prinevia.flier.usecase.summary.SummaryListUseCase

class RankingSummaryViewModel(summaryListUseCase: SummaryListUseCase, rankingType: String)
    : BaseSummaryListViewModel(summaryListUseCase) {

    /**
     * Loads run in viewModelScope, so they are cancelled when the ViewModel is cleared.
     */
    private val rankingSource: ResultPagedListNew<SummaryLiveData> =
        summaryListUseCase.getRanking(viewModelScope, rankingType)

    private val pagedList: LiveData<PagedList<SummaryLiveData>> = rankingSource.pagedList
    val networkState: LiveData<NetworkResult> = rankingSource.networkState

    /**
     * The count is what the data source has loaded, posted before each page, so it stays true
     * however the network states are merged.
     */
    private val totalCount: LiveData<Int> = rankingSource.loadedTotal

    override fun getType() = ListingType.RANKING

    override fun getItems() = pagedList

    override fun getTotalCount(): LiveData<Int> = totalCount
}
