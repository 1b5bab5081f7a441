package com.prinevia.flier.di

import com.prinevia.flier.usecase.ExternalFacilityUseCase
import com.prinevia.flier.viewmodel.factory.FacilityViewModelFactory

class ExternalFacilityHolder(externalFacilityUseCase: ExternalFacilityUseCase) {
    /**
     * Built once when the holder is constructed; every read returns the same factory.
     */
    val externalFacility = FacilityViewModelFactory(externalFacilityUseCase)
}
