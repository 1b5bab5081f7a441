/*
 * Provides the SummarySource implementation, which groups six suspend summary queries: new,
 * popular, free and recommended lists, plus lookups by integer category id and by keyword. Each
 * query is typed to yield a Result wrapping a list of SummaryLiveData.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.data.billing.source.SummarySource
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.Result

class SummaryDataSource : SummarySource {
    override suspend fun getSummariesNew(): Result<List<SummaryLiveData>> {
        TODO("Not yet implemented")
    }

    override suspend fun getSummariesPopular(): Result<List<SummaryLiveData>> {
        TODO("Not yet implemented")
    }

    override suspend fun getFree(): Result<List<SummaryLiveData>> {
        TODO("Not yet implemented")
    }

    override suspend fun getRecommend(): Result<List<SummaryLiveData>> {
        TODO("Not yet implemented")
    }

    override suspend fun getSummariesByCategory(categoryId: Int): Result<List<SummaryLiveData>> {
        TODO("Not yet implemented")
    }

    override suspend fun getSummariesByKeyword(keyword: String): Result<List<SummaryLiveData>> {
        TODO("Not yet implemented")
    }
}
