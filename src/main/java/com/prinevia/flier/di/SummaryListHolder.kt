/*
 * Holds a summary-list view model factory and a provider over a private ViewModelStore, so its
 * view models live as long as the holder.
 */
package com.prinevia.flier.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.viewmodel.factory.SummaryListViewModelFactory

class SummaryListHolder(summaryListUseCase: SummaryListUseCase) {
    val viewModelFactory = SummaryListViewModelFactory(summaryListUseCase)
    val viewModelProvider = ViewModelProvider(ViewModelStore(), viewModelFactory)
}
