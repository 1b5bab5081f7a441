/*
 * Exposes paged business notifications to the UI and reports a notification back to the server.
 * The list, its network state and its loaded total all come from one paged source that the
 * repository builds when the view model is created.
 */
package com.prinevia.flier.billing.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prinevia.flier.models.notification.BizGroupNotificationDetail
import com.prinevia.flier.network2.Result
import com.prinevia.flier.repository.NotificationRepository
import com.prinevia.flier.utils.LoggerHolder
import kotlinx.coroutines.launch

class BizNotificationViewModel(
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    /**
     * viewModelScope is passed in, and it is cancelled when this view model is cleared;
     * unreadCount simply mirrors the source's loadedTotal.
     */
    private val notificationSource = notificationRepository.getBizNotifications(viewModelScope)
    val notifications = notificationSource.pagedList
    val notificationStatus = notificationSource.networkState
    val unreadCount = notificationSource.loadedTotal

    fun postBizNotification(notificationId: Int) {
        viewModelScope.launch {
            // The outcome is only logged and nothing is returned to the caller; Loading is
            // ignored.
            when (val result = notificationRepository.postBizNotification(notificationId)) {
                is Result.Success -> LoggerHolder.logger.debug("Success, data: ${result.data}")
                is Result.Failure -> LoggerHolder.logger.warn("Failure, HTTP status code: ${result.code}")
                is Result.Error -> LoggerHolder.logger.error("$result", result.exception)
                is Result.Loading -> {}
            }
        }
    }

}
