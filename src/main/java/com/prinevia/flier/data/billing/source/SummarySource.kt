/*
 * Declares suspending queries, each returning a Result that holds a list of SummaryLiveData, by
 * list kind, category id or keyword. getMasterpiece has a default body that delegates to
 * getSummariesPopular, so an implementer overriding only getSummariesPopular changes both.
 */
package com.prinevia.flier.data.billing.source

import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.Result

interface SummarySource {
    suspend fun getSummariesNew(): Result<List<SummaryLiveData>>
    suspend fun getSummariesPopular(): Result<List<SummaryLiveData>>
    /**
     * The popular list is the masterpiece list; both names read it.
     */
    suspend fun getMasterpiece(): Result<List<SummaryLiveData>> = getSummariesPopular()
    suspend fun getFree(): Result<List<SummaryLiveData>>
    suspend fun getRecommend(): Result<List<SummaryLiveData>>
    suspend fun getSummariesByCategory(id: Int): Result<List<SummaryLiveData>>
    suspend fun getSummariesByKeyword(keyword: String): Result<List<SummaryLiveData>>
}
