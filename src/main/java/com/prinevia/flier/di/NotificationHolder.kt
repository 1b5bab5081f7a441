/*
 * Wraps the notification repository in a view model factory and keeps a provider over a private
 * ViewModelStore. The repository is logged on construction.
 */
package com.prinevia.flier.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.prinevia.flier.repository.NotificationRepository
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.factory.NotificationViewModelFactory

class NotificationHolder(private val notificationRepository: NotificationRepository) {
    init {
        LoggerHolder.logger.info("repository: $notificationRepository")
    }
    /**
     * Must stay above viewModelProvider, because properties initialize in declaration order.
     */
    val notificationUseCase = NotificationViewModelFactory(notificationRepository)
    val viewModelProvider = ViewModelProvider(ViewModelStore(), notificationUseCase)
}
