/*
 * Drives an email and password login screen. Two TextWatchers copy typed text into email and
 * password, and the email watcher also re-derives a required-field state. submit re-checks the
 * email and, when it is filled, runs login. login publishes Loading, then inside viewModelScope it
 * encodes the password, calls the use case, fetches user info and, for the SILVER plan, a recent
 * paid-book count, and stores the credentials. Outcomes reach observers through resultLiveData,
 * exposed as loginResult, and a successful login also emits a "login" event through eventLiveData.
 */
package com.prinevia.flier.viewmodel.login

import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.prinevia.flier.exceptions.ValidationException
import com.prinevia.flier.models.trackevent.LoginEventValue
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.getCredential
import com.prinevia.flier.models.user.getPaidBookCountRecentMonth
import com.prinevia.flier.network2.Result
import com.prinevia.flier.usecase.login.LoginUseCase
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LiveDataUtils
import com.prinevia.flier.utils.PasswordEncoder
import com.prinevia.flier.validation.ValidationErrorType

import kotlinx.coroutines.launch

class EmailLoginViewModel(
    private val loginUseCase: LoginUseCase
) : BaseLoginViewModel(loginUseCase) {

    /**
     * Every Success posted by this class carries an empty string, so observers should react to the
     * kind of Result rather than its data.
     */
    val loginResult: LiveData<Result<String>> = LiveDataUtils.asLiveData(resultLiveData)

    override val loginEvent: LiveData<LoginEventValue> = LiveDataUtils.asLiveData(eventLiveData)

    @Suppress("MemberVisibilityCanBePrivate")
    var email: String = ""
    var password: String = ""

    @Suppress("MemberVisibilityCanBePrivate")
    var deviceToken: String = ""

    /**
     * Sets the value directly rather than posting it, so it must run on the main thread. login
     * calls it only after storeCredentials has returned.
     */
    private fun postLoginEvent(usage: String, userId: String) {
        eventLiveData.value = LoginEventValue.Builder().build {
            this.usage = usage
            this.userId = userId
        }
    }
    /**
     * Only requestSubmit writes this, and it only ever writes true.
     */
    private val submitRequested = MutableLiveData<Boolean>()
    val submitEnabled: LiveData<Boolean> = LiveDataUtils.asLiveData(submitRequested)

    val emailValidation =
        MutableLiveData<ValidationErrorType>()
            .apply { value = ValidationErrorType.NON }

    val emailWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {}

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Runs on every keystroke, so emailValidation tracks the field live while the user
            // types.
            email = s.toString()
            refreshEmailValidation()
        }
    }

    /**
     * Only emptiness is checked, not format. For example, "" gives REQUIRE and "a" gives NON.
     */
    private fun refreshEmailValidation() {
        emailValidation.value =
            if (email.isEmpty()) ValidationErrorType.REQUIRE
            else ValidationErrorType.NON
    }

    val passwordWatcher = object: TextWatcher {

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {}

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // No validation state is kept for the password, so submit proceeds with an empty
            // password once the email is filled.
            password = s.toString()
        }
    }

    /**
     * Only flags the request for observers of submitEnabled and does not call submit itself.
     */
    fun requestSubmit() {
        submitRequested.value = true
    }

    /**
     * emailValidation starts as NON, so a field never typed into would pass without this refresh;
     * with email still "" it becomes REQUIRE. In that case nothing is posted to resultLiveData,
     * and the REQUIRE state is the only feedback.
     */
    fun submit() {
        // すべてのバリデーション再計算（状態更新）
        refreshEmailValidation()

        // すべての項目がOKなら →ログイン
        if (emailValidation.value!! == ValidationErrorType.NON) {
            login(email, password)
        } else if (emailValidation.value!! != ValidationErrorType.REQUIRE) { // 本来はnullがありえないはずだが
            resultLiveData.value = Result.Error(ValidationException("validation error"))
        }
    }

    fun login(email: String, password: String) {
        // Set before the coroutine starts, so observers see Loading immediately.
        resultLiveData.value = Result.Loading
        viewModelScope.launch {
            val encodedPassword = PasswordEncoder.encodePassword(
                password
            )
            postLoginWithEmail(
                email = email,
                password = encodedPassword
            ) { response ->
                val credentials = response.getCredential()
                getUserInfo(credentials) {
                    // Only SILVER users need the extra request; every other plan stores a null
                    // paid count. Both branches store the credentials before publishing Success
                    // and the event.
                    if (it.course.id == AppPrefs.Plan.SILVER.plan) {
                        getSilverRecentPaidBookCount(credentials) { stats ->
                            val paidBookCount = stats.getPaidBookCountRecentMonth()
                            storeCredentials(credentials, it, paidBookCount)
                            resultLiveData.value = Result.Success("")
                            postLoginEvent("login", it.user_id.toString())
                        }
                    } else {
                        storeCredentials(credentials, it, null)
                        resultLiveData.value = Result.Success("")
                        postLoginEvent("login", it.user_id.toString())
                    }
                }
            }
        }
    }

    /**
     * Error and Failure are forwarded to resultLiveData unchanged. A null success body becomes
     * Error("response is null"), and any other Result case becomes Error("illegal case"). onLogin
     * runs only for a non-null Success.
     */
    private suspend fun postLoginWithEmail(
        email: String,
        password: String,
        onLogin: suspend (ReturnUserLogin) -> Unit
    ) {
        // This local loginResult shadows the loginResult property inside the function.
        when(val loginResult = loginUseCase.login(email, password)) {
            is Result.Success ->{
                loginResult.data
                    ?.let { onLogin(it) }
                    ?: run { resultLiveData.value = Result.Error(Exception("response is null")) }
            }
            is Result.Error -> {
                resultLiveData.value = loginResult
            }
            is Result.Failure -> {
                resultLiveData.value = loginResult
            }
            else -> {
                resultLiveData.value =
                    Result.Error(Exception("illegal case"))
            }
        }
    }
}
