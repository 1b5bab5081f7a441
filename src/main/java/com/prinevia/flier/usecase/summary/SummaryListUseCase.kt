/*
 * Declares the summary lists a screen can request, whether chosen by category code, by keyword or
 * by a fixed list kind. Most are suspend one-shot fetches returning a Result of a list. The
 * ranking call is different: it takes a CoroutineScope and returns a paged list. isCached answers
 * synchronously.
 */
package com.prinevia.flier.usecase.summary

import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.Result
import com.prinevia.flier.network2.ResultPagedListNew
import kotlinx.coroutines.CoroutineScope

interface SummaryListUseCase {
    fun isCached(): Boolean
    suspend fun getSummaryByCategory(categoryCd: Int): Result<List<SummaryLiveData>>
    suspend fun getSummaryByKeyword(keyword: String): Result<List<SummaryLiveData>>
    suspend fun getPopularSummaries(): Result<List<SummaryLiveData>>
    suspend fun getLatestSummaries(): Result<List<SummaryLiveData>>
    fun getRanking(scope: CoroutineScope, rankingType: String): ResultPagedListNew<SummaryLiveData>
    suspend fun getFree(): Result<List<SummaryLiveData>>
    suspend fun getRecommend(): Result<List<SummaryLiveData>>
    suspend fun getMasterpiece(): Result<List<SummaryLiveData>>
}
