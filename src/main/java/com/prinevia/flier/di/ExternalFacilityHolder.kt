package com.prinevia.flier.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.prinevia.flier.usecase.ExternalFacilityUseCase
import com.prinevia.flier.viewmodel.factory.FacilityViewModelFactory

class ExternalFacilityHolder(externalFacilityUseCase: ExternalFacilityUseCase) {
    /**
     * Built once when the holder is constructed; every read returns the same provider, whose
     * view models live in this holder's store.
     */
    val externalFacility = ViewModelProvider(ViewModelStore(), FacilityViewModelFactory(externalFacilityUseCase))
    val viewModelProvider: ViewModelProvider get() = externalFacility
}
