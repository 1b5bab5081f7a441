/*
 * Builds the connect-facility view model for a ViewModelProvider, handing it the external facility
 * use case given at construction, and logs each request by class name.
 */
package com.prinevia.flier.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prinevia.flier.usecase.ExternalFacilityUseCase
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.billing.state.ConnectFacilityViewModel

class FacilityViewModelFactory(private val externalFacilityUseCase: ExternalFacilityUseCase) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        LoggerHolder.getLogger().debug("modelClass: ${modelClass.name}")

        return when {
            // isAssignableFrom matches when the requested class is ConnectFacilityViewModel or any
            // supertype of it, so asking for ViewModel itself also lands here; any other class
            // throws IllegalStateException.
            modelClass.isAssignableFrom(ConnectFacilityViewModel::class.java) -> {
                ConnectFacilityViewModel(externalFacilityUseCase) as T
            }
            else -> {
                throw IllegalStateException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
