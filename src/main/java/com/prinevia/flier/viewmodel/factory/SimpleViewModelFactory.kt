/*
 * Makes view models that take no constructor arguments, here only the recommend detail one; the
 * factory keeps no state, so one instance can serve any number of requests, and an unmatched class
 * is logged and then throws IllegalStateException.
 */
package com.prinevia.flier.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.billing.state.RecommendDetailViewModel

class SimpleViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        LoggerHolder.getLogger().debug("modelClass: ${modelClass.name}")

        return when {
            /**
             * RecommendDetailViewModel
             */
            modelClass.isAssignableFrom(RecommendDetailViewModel::class.java) -> {
                RecommendDetailViewModel() as T
            }

            else -> {
                throw IllegalStateException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
