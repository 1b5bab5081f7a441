/*
 * Fetches summary lists over the network and turns each summary into SummaryLiveData. Each public
 * method switches to ioDispatcher, calls one API method and passes the response to
 * toResultWithCast. Inside that lambda it launches saveReadingStatus and maps the summaries in
 * order. The status is stored in internalReadingStatus only when the connection check returns
 * false. Any Exception thrown by the call, the conversion or the save is returned as Result.Error
 * instead of being thrown, and each result is logged at debug level before it is returned.
 */
package com.prinevia.flier.data.source.remote

import com.prinevia.flier.apis.CategoryApi
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.data.billing.source.ConnectionStatus
import com.prinevia.flier.data.billing.source.SummarySource
import com.prinevia.flier.datasource.impl.ReadingStatusRepository
import com.prinevia.flier.extensions.toResultWithCast
import com.prinevia.flier.models.summary.Summary
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.models.summary.toLiveData
import com.prinevia.flier.network2.Result
import com.prinevia.flier.utils.LoggerHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [SummarySource]の実装
 *
 * ネットワーク経由でサマリーを取得してくる
 */
class SummaryListRemoteDataSource(
    private val summaryApi: SummaryApi.SummaryInterface,
    private val categoryApi: CategoryApi.CategoryInterface,
    private val internalReadingStatus: ReadingStatusRepository,
    private val appPreferenceLocalDataSource: ConnectionStatus,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SummarySource {

    /**
     * ジャンル毎のサマリーを取得
     */
    override suspend fun getSummariesByCategory(genreId: Int): Result<List<SummaryLiveData>> =
        withContext(ioDispatcher) {
            try {
                // genreId is passed to getGenreByLatest unchanged; the summaries field of the
                // category response feeds both the save and the mapping.
                val response = categoryApi.getGenreByLatest(genreId)
                // The lambda runs in coroutineScope's scope, which is why launch can be called here
                // without a scope of its own.
                val summaryList = coroutineScope { response.toResultWithCast { categoryList ->
                    val summaries = categoryList.summaries
                    // coroutineScope does not return until this child finishes, so the caller gets
                    // the result only after the status save completes. The save runs alongside the
                    // mapping below.
                    launch { saveReadingStatus(summaries) }
                    // map keeps the order and the count, so an empty summaries list gives an empty
                    // list, and the save is still launched with that empty list.
                    summaries.map { summary -> summary.toLiveData() }
                } }
                // The whole Result is interpolated, so the log line's content depends on Result's
                // toString, including any list it holds.
                LoggerHolder.logger.debug("return result: $summaryList")
                summaryList
            } catch (e: Exception) {
                // coroutineScope rethrows a failure of the launched save, so a save error ends up
                // here too and replaces a mapping that had succeeded.
                Result.Error(e)
            }
        }

    override suspend fun getSummariesByKeyword(keyword: String): Result<List<SummaryLiveData>> =
        withContext(ioDispatcher) {
            try {
                // The keyword goes in as the type argument of getSummaryRanking; the ranking's
                // summaries field is read below.
                val response = summaryApi.getSummaryRanking(
                    type = keyword
                )
                val summaryList = coroutineScope { response.toResultWithCast { ranking ->
                    val summaries = ranking.summaries
                    // As in getSummariesByCategory, the returned result waits for this save to finish.
                    launch { saveReadingStatus(summaries) }
                    summaries.map { summary -> summary.toLiveData() }
                } }
                LoggerHolder.logger.debug("return result: $summaryList")
                summaryList
            } catch (e: Exception) {
                // Same handling as getSummariesByCategory: a failure of the network call, the
                // conversion or the save becomes Result.Error.
                Result.Error(e)
            }
        }

    override suspend fun getSummariesPopular(): Result<List<SummaryLiveData>> =
        withContext(ioDispatcher) {
            try {
                // The summaries field of the getMasterPiece response is the source list for this
                // method.
                val summaryList = coroutineScope { summaryApi.getMasterPiece().toResultWithCast { light ->
                    val summaries = light.summaries
                    // As in getSummariesByCategory, the returned result waits for this save to finish.
                    launch { saveReadingStatus(summaries) }
                    summaries.map { summary -> summary.toLiveData() }
                } }
                LoggerHolder.logger.debug("return result: $summaryList")
                summaryList
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

    override suspend fun getSummariesNew(): Result<List<SummaryLiveData>> =
        withContext(ioDispatcher) {
            try {
                // Same flow as getSummariesPopular, but it reads the summaries field of
                // getLatestSummaries.
                val summaryList = coroutineScope { summaryApi.getLatestSummaries().toResultWithCast { light ->
                    val summaries = light.summaries
                    // As in getSummariesByCategory, the returned result waits for this save to finish.
                    launch { saveReadingStatus(summaries) }
                    summaries.map { summary -> summary.toLiveData() }
                } }

                LoggerHolder.logger.debug("return result: $summaryList")
                summaryList
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

    /**
     * APIから取得したサマリーの読書状況を保存
     */
    private suspend fun saveReadingStatus(summaries: List<Summary>) {
        // The save happens only when isConnected() returns false. When it returns true nothing is
        // stored, and the returned list is the same either way.
        if (!appPreferenceLocalDataSource.isConnected()) {
            // The summaries are passed as received from the API, before toLiveData, so the
            // repository sees Summary objects rather than SummaryLiveData.
            internalReadingStatus.saveReadingStatus(summaries)
        }
    }

    override suspend fun getFree(): Result<List<SummaryLiveData>> =
        withContext(ioDispatcher) {
            // The explicit return@withContext gives the same value as the expression-bodied
            // methods above, since the try expression is the block's result.
            return@withContext try {
                // The summaries field of the getFree response is both saved and mapped here.
                val summaryList = coroutineScope { summaryApi.getFree().toResultWithCast { light ->
                    val summaries = light.summaries
                    // As in getSummariesByCategory, the returned result waits for this save to finish.
                    launch { saveReadingStatus(summaries) }
                    summaries.map { summary -> summary.toLiveData() }
                } }
                LoggerHolder.logger.debug("return result: $summaryList")
                summaryList
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

    override suspend fun getRecommend(): Result<List<SummaryLiveData>> =
        withContext(ioDispatcher) {
            return@withContext try {
                // The summaries field of the getRecommend response is both saved and mapped here.
                val summaryList = coroutineScope { summaryApi.getRecommend().toResultWithCast { light ->
                    val summaries = light.summaries
                    // As in getSummariesByCategory, the returned result waits for this save to finish.
                    launch { saveReadingStatus(summaries) }
                    summaries.map { summary -> summary.toLiveData() }
                } }
                LoggerHolder.logger.debug("return result: $summaryList")
                summaryList
            } catch (e: Exception) {
                // Like the other methods, any Exception from the call, the conversion or the save
                // is returned as Result.Error.
                Result.Error(e)
            }
        }
}
