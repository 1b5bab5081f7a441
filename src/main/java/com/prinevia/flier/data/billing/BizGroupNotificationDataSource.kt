/*
 * Feeds business-group notifications to the Paging library in forward-only pages of 20.
 * loadInitial requests page 1 and loadAfter requests the key it is given; both run fetchPage on
 * the IO dispatcher inside the supplied scope. fetchPage calls the user API, adds each page's size
 * to loadedTotal and hands back the next page number until that count reaches the server's total.
 * Meanwhile networkState reports success or the error.
 */
package com.prinevia.flier.data.billing

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.ErrorBody
import com.prinevia.flier.models.notification.BizGroupNotificationDetail
import com.prinevia.flier.network2.NetworkState
import com.prinevia.flier.network2.ResponseParser
import com.prinevia.flier.utils.LoggerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BizGroupNotificationDataSource(
    private val scope: CoroutineScope,
    private val userApi: UserApi.UserInterface
): PageKeyedDataSource<Int, BizGroupNotificationDetail>() {

    /**
     * Posted from the IO thread, so observers receive success or error states later on the main
     * thread.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Running count of items received across all pages of this source; it starts at 0 and drives
     * the next-page decision.
     */
    val loadedTotal = MutableLiveData(0)

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, BizGroupNotificationDetail>
    ) {
        scope.launch {
            val page = params.key
            val pageSize = 20
            fetchPage(page, pageSize) { next, list ->
                LoggerHolder.logger.info(
                    "next: $next, list: $list"
                )
                callback.onResult(list, next)
            }
        }
    }

    /**
     * Left empty because pages only load forward, and loadInitial passes null as the previous key.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, BizGroupNotificationDetail>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, BizGroupNotificationDetail>
    ) {
        scope.launch {
            fetchPage(1, 20) { next, list ->
                LoggerHolder.logger.info(
                    "next: $next, list: $list"
                )
                callback.onResult(list, null, next)
            }
        }
    }

    private suspend fun fetchPage(
        page: Int,
        pageSize: Int,
        callback: (Int?, ArrayList<BizGroupNotificationDetail>) -> Unit
    ) {
        LoggerHolder.logger.info("page: $page")
        withContext(Dispatchers.IO) {
            try {
                val response = userApi.getBizNotification(page, pageSize)
                LoggerHolder.logger.info("response: $response")
                if (response.isSuccessful) {
                    response.body()?.let {
                        val afterAdd = (loadedTotal.value ?: 0) + it.notification.size
                        LoggerHolder.logger.info("loadedTotal: ${loadedTotal.value}, list size: ${it.notification.size}")
                        LoggerHolder.logger.info("Compare currentTotal: $afterAdd, total: ${it.total}")
                        // Another page exists only while fewer items than the total have been loaded
                        val shouldLoadNext = afterAdd < it.total

                        // Example: with 20 already loaded, a page of 20 and a total of 45 gives
                        // 40, so next is page + 1; the following page brings the count to 45 and
                        // next becomes null, which ends paging.
                        val next = if (shouldLoadNext) page + 1 else null
                        loadedTotal.postValue(afterAdd)
                        LoggerHolder.logger.info("next: $next")
                        networkState.postValue(NetworkState.successState)
                        // The Paging callback is invoked only here; error paths and an empty body
                        // report through networkState alone.
                        callback(next, it.notification)
                    }
                } else {
                    LoggerHolder.logger.warn("Failure, HTTP status code: ${response.code()}")
                    val errorBody: ErrorBody? = ResponseParser.factory.parseErrorBody(response)
                    LoggerHolder.logger.warn("errorBody: $errorBody")
                    // Prefers the code and message from the parsed error body; without one, it
                    // uses the HTTP status and no message.
                    val networkState = if (errorBody == null) NetworkState.error(
                        code = response.code(),
                        message = null
                    ) else
                        NetworkState.error(
                            code = errorBody.error.code,
                            message = errorBody.error.message
                        )
                    this@BizGroupNotificationDataSource.networkState.postValue(networkState)
                }
            } catch (e: Exception) {
                LoggerHolder.logger.error("Error at dataSource", e)
                // No status code is available here, and a null exception message becomes the text
                // "null".
                val networkState = NetworkState.error(null, e.message.toString())
                this@BizGroupNotificationDataSource.networkState.postValue(networkState)

            }
        }
    }

    companion object
}
