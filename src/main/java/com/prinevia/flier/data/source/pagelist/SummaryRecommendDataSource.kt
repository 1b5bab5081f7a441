/*
 * Feeds recommended summaries into a paged list as a page-keyed data source. loadInitial launches
 * a coroutine on the given scope, which calls getSummaryRecommend; that switches to the IO
 * dispatcher, calls summaryListUseCase.getRecommend, and passes the list back to the initial
 * callback. Load progress and the list size go to stateLiveData and pageLiveData, which observers
 * read.
 */
package com.prinevia.flier.data.source.pagelist

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.network2.Result
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.utils.LoggerHolder.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SummaryRecommendDataSource(
    private val scope: CoroutineScope,
    private val summaryListUseCase: SummaryListUseCase,
) : PageKeyedDataSource<Int, SummaryLiveData>() {
    /**
     * On each load this first receives NetworkIdle. It then receives NetworkLoading after a list
     * is delivered, or a failure or error value if the request does not succeed.
     */
    val stateLiveData = MutableLiveData<NetworkResult>()
    /**
     * Starts at 0 and receives the size of the fetched list; for example, 12 recommended summaries
     * post 12.
     */
    val pageLiveData = MutableLiveData(0)

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, SummaryLiveData>,
    ) {
        TODO("Not yet implemented")
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, SummaryLiveData>,
    ) {
        TODO("Not yet implemented")
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, SummaryLiveData>,
    ) {
        // loadInitial returns at once, and the callback is invoked later from this coroutine.
        scope.launch {
            getSummaryRecommend(1) { nextPage, list ->
                logger.info("nextPage: $nextPage, list: $list")
                // The previous key is null, and getSummaryRecommend also passes a null next key,
                // so the library requests no page before or after this one.
                callback.onResult(list, null, nextPage)
            }
        }
    }

    /**
     * page is only logged; getRecommend is called without it.
     */
    private suspend fun getSummaryRecommend(
        page: Int,
        callback: (Int?, List<SummaryLiveData>) -> Unit,
    ) {
        logger.info("page: $page")
        // postValue hands each value to the main thread, so observers may see only the latest of
        // posts made in quick succession.
        withContext(Dispatchers.IO) {
            stateLiveData.postValue(NetworkResult.NetworkIdle)

            // Any Result subtype other than Success, Failure or Error is only logged; in that case
            // no list reaches the callback and stateLiveData keeps NetworkIdle.
            when (val result = summaryListUseCase.getRecommend()) {
                is Result.Success -> {
                    // The next key is always null, so the recommended list is delivered as a
                    // single page. Its size is posted first, as the loaded total.
                    pageLiveData.postValue(result.data!!.size)
                    callback(null, result.data!!)
                    stateLiveData.postValue(NetworkResult.NetworkLoading)
                }
                is Result.Failure -> {
                    stateLiveData.postValue(
                        NetworkResult.NetworkFailure(
                            result.code,
                            result.errorBody
                        )
                    )
                }
                is Result.Error -> {
                    stateLiveData.postValue(NetworkResult.NetworkError(result.exception))
                }
                else -> {
                    logger.error("Illegal Exception, $result")
                }
            }
        }
    }

    companion object
}
