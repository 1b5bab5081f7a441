/*
 * Creates the notification view model for a ViewModelProvider, giving it the
 * NotificationRepository held by the factory; each call logs the requested class name first.
 */
package com.prinevia.flier.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prinevia.flier.repository.NotificationRepository
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.billing.state.BizNotificationViewModel

class NotificationViewModelFactory(private val notificationRepository: NotificationRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        LoggerHolder.getLogger().debug("modelClass: ${modelClass.name}")

        return when {
            // The unchecked cast to T holds because BizNotificationViewModel is assignable to the
            // requested class; any other class throws IllegalStateException.
            modelClass.isAssignableFrom(BizNotificationViewModel::class.java) -> {
                BizNotificationViewModel(notificationRepository) as T
            }
            else -> {
                throw IllegalStateException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
