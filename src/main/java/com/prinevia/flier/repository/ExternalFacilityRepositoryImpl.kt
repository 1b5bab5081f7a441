/*
 * Asks the user API whether the user is at an external facility and keeps the returned API key and
 * secret in loginState until setSaveCredentials decides whether to store them in ApiKeyStore.
 * getCheckFacility runs on the IO dispatcher, parses the response and clears loginState before
 * each outcome, posting new credentials only for a positive check. The at-facility flag itself is
 * kept in AppPrefs under "atExternalFacilities" and defaults to false.
 */
package com.prinevia.flier.repository

import androidx.lifecycle.MutableLiveData
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.ReturnUserCheck
import com.prinevia.flier.network2.Result
import com.prinevia.flier.network2.ResponseParser
import com.prinevia.flier.utils.ApiKeyStore
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.SummaryReadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExternalFacilityRepositoryImpl(
    private val userApi: UserApi.UserInterface,
    private val internalLoginData: ApiKeyStore
) : ExternalFacilityRepository {
    override val loginState: MutableLiveData<Pair<String, String>> = MutableLiveData(Pair("", ""))

    override var isAtExternalFacilities: Boolean
        get() = AppPrefs.store.getBoolean("atExternalFacilities", false)
        set(value) {
            AppPrefs.store.putBoolean("atExternalFacilities", value)
        }

    override fun clearSession() {
        SummaryReadingState.getInstance().clearReadingBooks()
    }

    override fun setSaveCredentials(saveCredentials: Boolean) {
        if (saveCredentials) {
            // loginState changes through postValue, so the pair read here shows a posted value
            // only after the main thread has applied it.
            val apiKey = loginState.value!!.first
            val apiSecret = loginState.value!!.second
            internalLoginData.setApiKeys(apiKey, apiSecret)
        } else {
            internalLoginData.resetApiKeys()
        }
    }

    override fun resetLoginState() {
        loginState.postValue(Pair("", ""))
    }

    private fun parseCheckResult(
        result: Result<ReturnUserCheck>
    ): Boolean? {
        LoggerHolder.logger.logVerbose("result: $result")
        // Cleared first, so a failure, an error or a null body leaves empty credentials instead of
        // those from an earlier check. On success, the later post in storeApiCredentials replaces
        // this one.
        this.resetLoginState()
        var isFacility: Boolean? = null
        when (result) {
            is Result.Success -> {
                LoggerHolder.logger.logVerbose("Success, data: ${result.data}")
                result.data?.let {
                    storeApiCredentials(it)
                    // type is the answer: true means at a facility. Null comes back for a null
                    // body, a Failure, an Error or any other Result.
                    isFacility = it.type
                }
            }
            is Result.Failure -> {
                LoggerHolder.logger.logVerbose(
                    "Failure, HTTP status code: ${result.code}, message: ${result.errorBody}"
                )
            }
            is Result.Error -> {
                LoggerHolder.logger.logError("$result", result.exception)
            }
            else -> {}
        }
        return isFacility
    }

    private fun storeApiCredentials(check: ReturnUserCheck) {
        // Posts credentials only when type is true; when it is false, the empty pair posted
        // earlier stays.
        if (check.type)
            loginState.postValue(Pair(check.api_key, check.api_secret))
    }

    override suspend fun getCheckFacility(): Boolean? = withContext(Dispatchers.IO) {
        try {
            val response = userApi.getCheckFacility()
            LoggerHolder.logger.logVerbose("response: $response")
            val result = ResponseParser.toResult(response)
            val isFacility = parseCheckResult(result)
            LoggerHolder.logger.logVerbose("isFacility: $isFacility")
            isFacility
        } catch (e: Exception) {
            LoggerHolder.logger.logError("Error at repository", e)
            this@ExternalFacilityRepositoryImpl.resetLoginState()
            null
        }
    }
}
