/*
 * Combines the purchase handler and Google Play use case into the subscription view model factory.
 * It holds a provider over its own store, so subscription view models live as long as this holder.
 */
package com.prinevia.flier.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.prinevia.flier.billing.upgrade.GooglePlayUseCase
import com.prinevia.flier.billing.upgrade.PurchaseHandler
import com.prinevia.flier.viewmodel.factory.SubscriptionViewModelFactory

class SubscriptionHolder(subscriptionUseCase: PurchaseHandler, googlePlayUseCase: GooglePlayUseCase) {
    val subscription = SubscriptionViewModelFactory(subscriptionUseCase, googlePlayUseCase)
    val viewModelProvider = ViewModelProvider(ViewModelStore(), subscription)
}
