/*
 * Tracks whether the device is at an external facility. Repository login state becomes a Boolean
 * LiveData, and updateFacility writes the facility flag and resets the session.
 * getFacilityDisplayType compares the stored flag with the current Wi-Fi check to choose a
 * transition.
 */
package com.prinevia.flier.usecase

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.prinevia.flier.repository.ExternalFacilityRepository
import com.prinevia.flier.utils.LoggerHolder

class ExternalFacilityUseCaseImpl(
    private val externalFacilityRepository: ExternalFacilityRepository
) : ExternalFacilityUseCase {

    /**
     * switchMap swaps in a fresh LiveData whenever the login pair changes.
     */
    private val facilityState: LiveData<Boolean> = Transformations.switchMap(
        externalFacilityRepository.loginState,
        ConnectionStateMapper()
    )

    class ConnectionStateMapper : Function<Pair<String, String>, LiveData<Boolean>> {
        override fun apply(input: Pair<String, String>): LiveData<Boolean> {
            val id = input.first
            val pwd = input.second
            // Id and password must both be non-empty; for example, ("user", "") gives false.
            val isLoggedIn = id.isNotEmpty() && pwd.isNotEmpty()
            return MutableLiveData(isLoggedIn)
        }
    }

    override fun updateFacility(isWifi: Boolean): Boolean {
        // Writes the flag, clears the session, then stores the save-credentials setting with the
        // same value; always returns true.
        externalFacilityRepository.isAtExternalFacilities = isWifi
        externalFacilityRepository.clearSession()
        externalFacilityRepository.setSaveCredentials(isWifi)
        return true
    }

    override fun getFacilityState(): LiveData<Boolean> {
        return facilityState
    }

    suspend fun getFacilityDisplayType(isWifi: Boolean): FacilityDisplayType {
        LoggerHolder.getLogger().debug("isWifi: $isWifi")

        // 一度前の状態を取得
        val isFacilityNow = externalFacilityRepository.isAtExternalFacilities
        LoggerHolder.getLogger().debug("isFacilityNow: $isFacilityNow")

        if (!isWifi) {
            // Leaving Wi-Fi always resets login state.
            externalFacilityRepository.resetLoginState()

            return if (isFacilityNow) {
                FacilityDisplayType.DISCONNECT
            } else {
                FacilityDisplayType.NONE
            }
        } else {
            // Wi-Fi接続時のみ外部機関のWi-Fiかどうかをチェック
            val isWifiFacility = externalFacilityRepository.getCheckFacility()
            LoggerHolder.getLogger().debug("isWifiFacility: $isWifiFacility")

            // A null check counts as not OK: a stored true with null gives DISCONNECT, and a
            // stored false with null gives NONE. The stored flag is not updated here.
            return if (isFacilityNow && isWifiFacility != true) {
                // 外部機関に接続中だったが、チェックがOKでない
                FacilityDisplayType.DISCONNECT
            } else if (!isFacilityNow && isWifiFacility == true) {
                // 外部機関に未接続で、チェックがOK
                FacilityDisplayType.CONNECT
            } else {
                // それ以外
                FacilityDisplayType.NONE
            }
        }
    }
}
