/*
 * Declares summary queries: suspending fetches that each return a Result wrapping a list of
 * SummaryLiveData, plus a ranking list paged through LiveData within a caller's coroutine scope.
 */
package com.prinevia.flier.repository.summary

import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.Result
import com.prinevia.flier.network2.ResultPagedListNew
import kotlinx.coroutines.CoroutineScope

interface SummaryRepository {

    val isPreferenceEnabled: Boolean

    suspend fun getSummariesByPage(page: Int): Result<List<SummaryLiveData>>

    suspend fun getSummariesByCategory(key: String): Result<List<SummaryLiveData>>

    suspend fun getPopularSummaries(): Result<List<SummaryLiveData>>

    suspend fun getLatestSummaries(): Result<List<SummaryLiveData>>

    /**
     * scope and rankingType go to the paged data source; the result bundles the list, its state,
     * count and retry.
     */
    fun getRankingPagedList(
        scope: CoroutineScope,
        rankingType: String
    ): ResultPagedListNew<SummaryLiveData>

    suspend fun getFree(): Result<List<SummaryLiveData>>

    suspend fun getRecommend(): Result<List<SummaryLiveData>>

    suspend fun getMasterpiece(): Result<List<SummaryLiveData>>
}
