/*
 * Contract for paging through business-group notifications and for posting one notification by its
 * user notice id. The paged list is built with a coroutine scope that the caller supplies.
 */
package com.prinevia.flier.repository

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.notification.BizGroupNotificationDetail
import com.prinevia.flier.network2.Result
import com.prinevia.flier.network2.ResultPagedList
import kotlinx.coroutines.CoroutineScope

interface NotificationRepository {
    fun getBizNotifications(scope: CoroutineScope): ResultPagedList<BizGroupNotificationDetail>
    suspend fun postBizNotification(userNoticeId: Int): Result<ReturnResultOnly>
}
