/*
 * Builds paged notification lists from BizGroupNotificationDataSourceFactory and forwards single
 * notification posts to the user API. The paged list, its network state and its loaded total all
 * come from one factory, so they describe whichever data source that factory has published.
 */
package com.prinevia.flier.repository

import androidx.lifecycle.switchMap
import androidx.paging.toLiveData
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.notification.BizGroupNotificationDetail
import com.prinevia.flier.network2.Result
import com.prinevia.flier.network2.ResultPagedList
import com.prinevia.flier.network2.ResponseParser
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.data.factory.BizGroupNotificationDataSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationRepositoryImpl(
    private val userApi: UserApi.UserInterface
) : NotificationRepository {
    override fun getBizNotifications(
        scope: CoroutineScope
    ): ResultPagedList<BizGroupNotificationDetail> {
        val dataSourceFactory = BizGroupNotificationDataSourceFactory(scope, userApi)
        // Pages hold 20 items. Under the library's default of three pages, the first load asks for
        // 60.
        val livePagedList = dataSourceFactory.toLiveData(20)
        // switchMap follows each source that sourceLiveData emits and drops the previous source's
        // state. loadedTotal below is wired the same way.
        val networkState = dataSourceFactory.sourceLiveData
            .switchMap { it.networkState }
        val loadedTotal = dataSourceFactory.sourceLiveData
            .switchMap { it.loadedTotal }
        return ResultPagedList(
            livePagedList,
            networkState,
            loadedTotal
        )
    }

    override suspend fun postBizNotification(userNoticeId: Int): Result<ReturnResultOnly> {
        LoggerHolder.logger.logVerbose("userNoticeId: $userNoticeId")
        return withContext(Dispatchers.IO) {
            try {
                val response = userApi.postBizNotification(userNoticeId)
                ResponseParser.toResult(response)
            } catch (e: Exception) {
                LoggerHolder.logger.logError("Error at repository", e)
                Result.Error(e)
            }
        }
    }
}
