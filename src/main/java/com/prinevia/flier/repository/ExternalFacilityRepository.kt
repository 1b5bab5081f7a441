/*
 * Contract for checking whether the user is at an external facility, and for holding, saving or
 * clearing the credentials that the check returns.
 */
package com.prinevia.flier.repository

import androidx.lifecycle.MutableLiveData

interface ExternalFacilityRepository {
    val loginState: MutableLiveData<Pair<String, String>>
    fun clearSession()
    fun setSaveCredentials(saveCredentials: Boolean)
    fun resetLoginState()
    suspend fun getCheckFacility(): Boolean?
    var isAtExternalFacilities: Boolean
}
