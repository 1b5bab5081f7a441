/*
 * Shared base for login view models that fetches user data through LoginUseCase and saves it. Both
 * fetch methods await the use case and run the caller's suspend block only with non-null success
 * data; any other outcome is published into resultLiveData instead. Each subclass defines
 * loginEvent, and storeCredentials hands the credential, user info and optional device id straight
 * to the use case.
 */
package com.prinevia.flier.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinevia.flier.credentials.UserCredentials
import com.prinevia.flier.models.trackevent.LoginEventValue
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.network2.Result
import com.prinevia.flier.usecase.login.LoginUseCase

abstract class BaseLoginViewModel(private val loginUseCase: LoginUseCase) : ViewModel() {
    /**
     * Both fetch methods write this by assigning value, which LiveData permits only on the main
     * thread, so they must be called from a coroutine running there.
     */
    protected val resultLiveData = MutableLiveData<Result<String>>()
    protected val eventLiveData = MutableLiveData<LoginEventValue>()

    abstract val loginEvent: LiveData<LoginEventValue>

    suspend fun getSilverRecentPaidBookCount(credential: UserCredentials, block: suspend (ReturnUserMypageStat) -> Unit) {
        when (val response = loginUseCase.getMypageStat(credential)) {
            is Result.Success -> {
                val data = response.data
                // A success that carries null data becomes an error, so block never receives null
                // and observers still see an outcome.
                if (data == null) {
                    resultLiveData.value = Result.Error(Exception("response is null"))
                    return
                }

                block(data)
            }

            is Result.Failure -> {
                resultLiveData.value = response
            }

            is Result.Error -> {
                resultLiveData.value = response
            }

            else -> {
                resultLiveData.value = Result.Error(Exception("illegal case"))
            }
        }
    }

    /**
     * Follows the same flow as getSilverRecentPaidBookCount, but for the user info call.
     */
    suspend fun getUserInfo(credential: UserCredentials, block: suspend (ReturnUserInfo) -> Unit) {
        when (val response = loginUseCase.getUserInfo(credential)) {
            is Result.Success -> {
                val data = response.data
                if (data == null) {
                    resultLiveData.value = Result.Error(Exception("response is null"))
                    return
                }

                block(data)
            }

            is Result.Failure -> {
                resultLiveData.value = response
            }

            is Result.Error -> {
                resultLiveData.value = response
            }

            else -> {
                resultLiveData.value = Result.Error(Exception("illegal case"))
            }
        }
    }

    fun storeCredentials(credential: UserCredentials, userInfo: ReturnUserInfo, deviceId: Int?) {
        loginUseCase.saveUserInfo(credential, userInfo, deviceId)
    }
}
