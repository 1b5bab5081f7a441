/*
 * Decides whether a request to connect or disconnect a facility should sync internal data, and
 * reports the result through connected. setFacility must be called before toggleConnection; while
 * facility stays NONE, toggleConnection does nothing. A sync starts only when the requested
 * direction matches the current facility state. Otherwise false is posted at once.
 */
package com.prinevia.flier.billing.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prinevia.flier.usecase.ExternalFacilityUseCase
import com.prinevia.flier.usecase.FacilityDisplayType
import com.prinevia.flier.utils.LoggerHolder
import kotlinx.coroutines.launch

class ConnectFacilityViewModel(private val externalFacilityUseCase: ExternalFacilityUseCase) : ViewModel() {

    private val connectedStatus = MutableLiveData<Boolean>()
    val connected: LiveData<Boolean>
        get() = connectedStatus

    private var facility = FacilityDisplayType.NONE

    /**
     * Each read calls getFacilityState() again. If that LiveData holds no value yet, null fails
     * both the true and the false checks in toggleConnection, so false is posted.
     */
    val connectionState: LiveData<Boolean> get() = externalFacilityUseCase.getFacilityState()

    fun setFacility(facility: FacilityDisplayType) {
        this.facility = facility
    }

    fun toggleConnection() {
        when (facility) {
            FacilityDisplayType.CONNECT -> {
                if (connectionState.value == true) {
                    updateInternalData(true)
                } else {
                    connectedStatus.value = false
                }
            }
            FacilityDisplayType.DISCONNECT -> {
                if (connectionState.value == false) {
                    updateInternalData(false)
                } else {
                    connectedStatus.value = false
                }
            }
            else -> {}
        }
    }

    /**
     * connectedStatus becomes true only when updateFacility returns true. On false nothing is
     * posted, so observers see no change from this call.
     */
    private fun updateInternalData(toExternalFacility: Boolean) {
        LoggerHolder.logger.debug("update internal data, toExternalFacility: $toExternalFacility")
        viewModelScope.launch {
            if (externalFacilityUseCase.updateFacility(toExternalFacility)) {
                connectedStatus.value = true //데이터 동기화 완료
            }
        }
    }

}
