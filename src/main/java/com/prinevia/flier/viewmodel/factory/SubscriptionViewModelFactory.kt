/*
 * Builds the subscription purchase view model, passing the purchase handler and then the Google
 * Play use case that were supplied to the factory. The requested class name is logged first, and
 * any class that SubscriptionPurchaseViewModel cannot be assigned to throws IllegalStateException.
 */
package com.prinevia.flier.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prinevia.flier.billing.upgrade.GooglePlayUseCase
import com.prinevia.flier.billing.upgrade.PurchaseHandler
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.api.request.SubscriptionPurchaseViewModel

class SubscriptionViewModelFactory(
    private val subscriptionUseCase: PurchaseHandler,
    private val googlePlayUseCase: GooglePlayUseCase
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        LoggerHolder.getLogger().debug("modelClass: ${modelClass.name}")

        return when {
            // The field named subscriptionUseCase holds the PurchaseHandler and goes in as the
            // first argument.
            modelClass.isAssignableFrom(SubscriptionPurchaseViewModel::class.java) -> {
                SubscriptionPurchaseViewModel(subscriptionUseCase, googlePlayUseCase) as T
            }
            else -> {
                throw IllegalStateException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
