/*
 * Implements SummaryListUseCase by forwarding each call to SummaryRepository and returning the
 * result unchanged. Several calls go to repository methods whose names differ from the use case's
 * own, so check this mapping when changing either side.
 */
package com.prinevia.flier.usecase.summary

import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.Result
import com.prinevia.flier.network2.ResultPagedListNew
import com.prinevia.flier.repository.summary.SummaryRepository
import kotlinx.coroutines.CoroutineScope

class SummaryListUseCaseImpl(private val summaryListRepository: SummaryRepository) : SummaryListUseCase {

    /**
     * Reports the repository's isPreferenceEnabled flag as is.
     */
    override fun isCached(): Boolean {
        return summaryListRepository.isPreferenceEnabled
    }

    /**
     * categoryCd is handed to getSummariesByPage, not to a category lookup.
     */
    override suspend fun getSummaryByCategory(categoryCd: Int): Result<List<SummaryLiveData>> {
        return summaryListRepository.getSummariesByPage(categoryCd)
    }

    /**
     * The keyword goes to getSummariesByCategory.
     */
    override suspend fun getSummaryByKeyword(keyword: String): Result<List<SummaryLiveData>> {
        return summaryListRepository.getSummariesByCategory(keyword)
    }

    override suspend fun getPopularSummaries(): Result<List<SummaryLiveData>> {
        return summaryListRepository.getPopularSummaries()
    }

    override suspend fun getLatestSummaries(): Result<List<SummaryLiveData>> {
        return summaryListRepository.getLatestSummaries()
    }

    /**
     * The caller's scope and rankingType go to getRankingPagedList unchanged; this is the only
     * list call here that does not suspend.
     */
    override fun getRanking(scope: CoroutineScope, rankingType: String): ResultPagedListNew<SummaryLiveData> {
        return summaryListRepository.getRankingPagedList(scope, rankingType)
    }

    override suspend fun getFree(): Result<List<SummaryLiveData>> {
        return summaryListRepository.getFree()
    }

    override suspend fun getRecommend(): Result<List<SummaryLiveData>> {
        return summaryListRepository.getRecommend()
    }

    override suspend fun getMasterpiece(): Result<List<SummaryLiveData>> {
        return summaryListRepository.getMasterpiece()
    }
}
