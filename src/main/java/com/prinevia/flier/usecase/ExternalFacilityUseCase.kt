/*
 * Contract for setting and observing external-facility state.
 */
package com.prinevia.flier.usecase

import androidx.lifecycle.LiveData

interface ExternalFacilityUseCase {
    fun updateFacility(isWifi: Boolean): Boolean
    fun getFacilityState(): LiveData<Boolean>
}
