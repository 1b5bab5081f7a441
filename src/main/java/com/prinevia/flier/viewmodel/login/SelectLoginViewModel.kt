/*
 * Logs a user in with a social account and publishes the outcome through LiveData. loginViaSocial
 * sets Loading, connects the account, fetches the user's info, stores the credentials, then posts
 * Success with the connection's usage and emits a login event. Silver-plan users need one extra
 * request for their recent paid book count before anything is stored. If the connect call fails,
 * its outcome is written to resultLiveData and the chain stops there. The Boolean triggers are
 * separate one-way signals that the UI raises itself.
 */
package com.prinevia.flier.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prinevia.flier.models.credential
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.trackevent.LoginEventValue
import com.prinevia.flier.models.user.getPaidBookCountRecentMonth
import com.prinevia.flier.network2.Result
import com.prinevia.flier.usecase.login.LoginUseCase
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LiveDataUtils.asLiveData
import kotlinx.coroutines.launch

class SelectLoginViewModel(private val loginUseCase: LoginUseCase) : BaseLoginViewModel(loginUseCase) {

    private val dialogTrigger =  MutableLiveData<Boolean>()
    val dialog: LiveData<Boolean> = dialogTrigger.asLiveData()
    private val errorTrigger =  MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = errorTrigger.asLiveData()
    private val successTrigger =  MutableLiveData<Boolean>()
    val success: LiveData<Boolean> = successTrigger.asLiveData()
    private val retryTrigger =  MutableLiveData<Boolean>()
    val retry: LiveData<Boolean> = retryTrigger.asLiveData()
    private val cancelTrigger =  MutableLiveData<Boolean>()
    val cancel: LiveData<Boolean> = cancelTrigger.asLiveData()

    val usageResult = resultLiveData.asLiveData()
    override val loginEvent = eventLiveData.asLiveData()

    var type: String = ""

    /**
     * Each signal uses setValue, so it must be called on the main thread; raising it again
     * re-sends true to observers.
     */
    fun signalSuccess() {
        successTrigger.value = true
    }

    fun signalRetry() {
        retryTrigger.value = true
    }

    fun signalCancel() {
        cancelTrigger.value = true
    }

    fun signalError() {
        errorTrigger.value = true
    }

    fun signalDialog() {
        dialogTrigger.value = true
    }

    fun loginViaSocial(type: String, email: String, connectId: String) {
        // Loading is set before the coroutine starts, so observers see it at once.
        resultLiveData.value = Result.Loading
        viewModelScope.launch {
            // This lambda runs only when the connect call succeeds with a non-null response.
            postLoginViaSocial(type, email, connectId) { connect ->
                val credential = connect.credential
                getUserInfo(credential) { userInfo ->
                    var recentBookCount: Int? = null
                    // Silver plan users also need their recent paid book count stored
                    if (userInfo.course.id == AppPrefs.Plan.SILVER.plan) {
                        // For Silver users, storing and Success wait for the paid book count;
                        // every other plan stores a null count.
                        getSilverRecentPaidBookCount(credential) {
                            recentBookCount = it.getPaidBookCountRecentMonth()
                            storeCredentials(credential, userInfo, recentBookCount)
                            resultLiveData.value = Result.Success(connect.usage)
                            // connectId, not the email, is reported as the event's userId.
                            buildLoginEvent(connect.usage, connectId, type)
                        }
                    } else {
                        storeCredentials(credential, userInfo, recentBookCount)
                        resultLiveData.value = Result.Success(connect.usage)

                        buildLoginEvent(connect.usage, connectId, type)
                    }
                }
            }
        }
    }

    private suspend fun postLoginViaSocial(type: String, email: String, connectId: String, callback: suspend (ReturnUserConnect) -> Unit) {
        // Success with null data becomes Error("response is null"). Failure and Error pass through
        // unchanged. Any other state, such as Loading, becomes Error("illegal case").
        when (val result = loginUseCase.connectAccount(type, email, connectId)) {
            is Result.Success -> {
                val response = result.data
                if (response == null) {
                    resultLiveData.value = Result.Error(Exception("response is null"))
                } else {
                    callback(response)
                }
            }
            is Result.Failure -> {
                resultLiveData.value = result
            }
            is Result.Error -> {
                resultLiveData.value = result
            }
            else -> {
                resultLiveData.value = Result.Error(Exception("illegal case"))
            }
        }
    }

    private fun buildLoginEvent(usage: String, userId: String, viaType: String) {
        // The builder block fills usage, userId and viaType, and the built value replaces any
        // earlier event.
        eventLiveData.value = LoginEventValue.Builder().build {
            this.usage = usage
            this.userId = userId
            this.viaType = viaType
        }
    }
}
