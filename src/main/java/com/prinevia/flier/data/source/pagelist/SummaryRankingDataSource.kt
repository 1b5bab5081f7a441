/*
 * Supplies a paged list of ranked summaries for one ranking type, fetching pages of 100 from the
 * summary API and paging forward only, starting at page 1. Each load launches on the given scope
 * and runs the request on the IO dispatcher. Progress and errors go out through the state
 * LiveData, and each page's size is added to fetchedCount. That running count is compared with the
 * server's total to decide whether a next page key exists. After a page reaches the paging
 * callback, its summaries are saved to the local reading status repository, but only when the
 * connection status reports no connection.
 */
package com.prinevia.flier.data.source.pagelist

import androidx.lifecycle.MutableLiveData

import androidx.paging.PageKeyedDataSource

import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.data.billing.source.ConnectionStatus
import com.prinevia.flier.datasource.impl.ReadingStatusRepository
import com.prinevia.flier.extensions.parseNetworkStateError
import com.prinevia.flier.models.summary.ReturnSummaryRanking
import com.prinevia.flier.models.summary.Summary
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.models.summary.toLiveData
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.network2.NetworkResult.NetworkError
import com.prinevia.flier.network2.NetworkResult.NetworkIdle
import com.prinevia.flier.network2.NetworkResult.NetworkLoading
import com.prinevia.flier.utils.LoggerHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SummaryRankingDataSource(
    private val scope: CoroutineScope,
    private val summaryApi: SummaryApi.SummaryInterface,
    private val rankingType: String,
    private val internalReadingStatus: ReadingStatusRepository,
    private val appPreferenceLocalDataSource: ConnectionStatus
) : PageKeyedDataSource<Int, SummaryLiveData>() {

    /**
     * Set to NetworkIdle when a load starts, NetworkError when the call throws, NetworkLoading
     * after a page is delivered, and a parsed error for a non-success HTTP response.
     */
    val state: MutableLiveData<NetworkResult> = MutableLiveData()
    /**
     * Running total of summaries received across all pages of this source; it starts at 0 and is
     * the count nextPageOrNull compares with the server total.
     */
    val fetchedCount: MutableLiveData<Int> = MutableLiveData(0)

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, SummaryLiveData>
    ) {
        // The first request is always page 1 with a fixed size of 100; the sizes in params are not
        // read.
        val pageNumber = 1

        scope.launch {
            LoggerHolder.logger.debug("page: $pageNumber")
            withContext(Dispatchers.IO) {
                state.postValue(NetworkIdle)
                val response = try {
                    summaryApi.getSummaryRanking(pageNumber, 100,
                        rankingType)
                } catch (throwable: Throwable) {
                    LoggerHolder.logger.error("Error at page keyed dataSource", throwable)
                    state.postValue(NetworkError(throwable))
                    // Ends this load once the error has been posted; nothing is passed to the
                    // callback.
                    return@withContext
                }
                LoggerHolder.logger.debug("response: $response")
                // handle response
                if (response.isSuccessful) {
                    val summariesResponse = response.body()
                    // A successful response with a null body posts no further state and calls no
                    // callback.
                    summariesResponse?.let {
                        val tempTotal = updateFetchedCount(summariesResponse)
                        LoggerHolder.logger.debug("tempTotal: $tempTotal")
                        // Posted from the IO thread, so the new count is set on the main thread
                        // rather than at once.
                        fetchedCount.postValue(tempTotal)
                        val nextPage = nextPageOrNull(pageNumber, tempTotal, summariesResponse.total)
                        val list = summariesResponse.summaries.map { it.toLiveData() }
                        LoggerHolder.logger.debug("nextPage: $nextPage, list: $list")
                        // A null previous key tells the paging library nothing comes before page
                        // 1, which is why loadBefore has no work to do.
                        callback.onResult(list, null, nextPage)
                        state.postValue(NetworkLoading)
                        saveReadingStatus(summariesResponse.summaries)
                    }
                } else {
                    val code = response.code()
                    LoggerHolder.logger.warn("Failure, HTTP status code: $code")
                    state.postValue(response.parseNetworkStateError())
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SummaryLiveData>) {
        // The key is the page number that nextPageOrNull returned for the previous load.
        val pageNumber = params.key
        scope.launch {
            LoggerHolder.logger.debug("page: $pageNumber")
            withContext(Dispatchers.IO) {
                state.postValue(NetworkIdle)
                val response = try {
                    summaryApi.getSummaryRanking(pageNumber, 100,
                        rankingType)
                } catch (throwable: Throwable) {
                    LoggerHolder.logger.error("Error at page keyed dataSource", throwable)
                    state.postValue(NetworkError(throwable))
                    return@withContext
                }
                LoggerHolder.logger.debug("response: $response")
                // handle response
                if (response.isSuccessful) {
                    val summariesResponse = response.body()
                    summariesResponse?.let {
                        val tempTotal = updateFetchedCount(summariesResponse)
                        LoggerHolder.logger.debug("tempTotal: $tempTotal")
                        fetchedCount.postValue(tempTotal)
                        val nextPage = nextPageOrNull(pageNumber, tempTotal, summariesResponse.total)
                        val list = summariesResponse.summaries.map { it.toLiveData() }
                        LoggerHolder.logger.debug("nextPage: $nextPage, list: $list")
                        // A null next key stops further forward loads.
                        callback.onResult(list, nextPage)
                        state.postValue(NetworkLoading)
                        saveReadingStatus(summariesResponse.summaries)
                    }
                } else {
                    val code = response.code()
                    LoggerHolder.logger.warn("Failure, HTTP status code: $code")
                    state.postValue(response.parseNetworkStateError())
                }
            }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SummaryLiveData>) {
        // Nothing to load: the initial load gives no previous page key
    }

    /**
     * Adds this page's size to the stored count without storing the result; the caller posts it.
     * For example, a stored 100 plus a page of 100 summaries gives 200.
     */
    private fun updateFetchedCount(summariesResponse: ReturnSummaryRanking): Int {
        val fetchedListCount = summariesResponse.summaries.size
        LoggerHolder.logger.debug("fetchedListCount: $fetchedListCount")
        return (fetchedCount.value ?: 0) + fetchedListCount
    }

    private fun nextPageOrNull(
        pageNumber: Int,
        fetchedTotal: Int,
        total: Int
    ): Int? {
        LoggerHolder.logger.debug("Compare fetchedTotal: $fetchedTotal, total: $total")
        // For example, page 2 with fetchedTotal 200 and total 250 gives 3. Page 3 then adds 50,
        // reaching 250, which is not below 250, so the result is null and paging ends.
        val nextPage = if (fetchedTotal < total) pageNumber + 1 else null
        LoggerHolder.logger.debug("nextPage: $nextPage")
        return nextPage
    }

    internal suspend fun saveReadingStatus(summaries: List<Summary>) {
        // Saves the statuses only when isConnected returns false; while connected, nothing is
        // written here.
        val isInternetConnected = appPreferenceLocalDataSource.isConnected()
        if (!isInternetConnected) {
            internalReadingStatus.saveReadingStatus(summaries)
        }
    }

    companion object
}
