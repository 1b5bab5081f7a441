/*
 * Runs email sign-up. Two TextWatchers copy each edit into email or password and revalidate it,
 * publishing the result through emailError or passwordError. submit reruns both checks and, only
 * when both are NON, derives a name and calls registerWithEmail. That sets Loading, then in
 * viewModelScope encodes the password and registers. A non-null response's credential goes to
 * getUserInfo; its callback stores credentials, posts Success and sends a login event. Other
 * outcomes end as Failure or Error in resultLiveData, which registerResult exposes as LiveData.
 */
package com.prinevia.flier.viewmodel.login

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prinevia.flier.models.trackevent.LoginEventValue
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.models.user.getCredential
import com.prinevia.flier.network2.Result
import com.prinevia.flier.usecase.login.LoginUseCase
import com.prinevia.flier.utils.LiveDataUtils
import com.prinevia.flier.utils.PasswordEncoder
import com.prinevia.flier.validation.ValidationErrorType
import kotlinx.coroutines.launch

class EmailRegisterViewModel(private val loginUseCase: LoginUseCase) : BaseLoginViewModel(loginUseCase) {

    val registerResult: LiveData<Result<String>> = LiveDataUtils.asLiveData(resultLiveData)

    override val loginEvent: LiveData<LoginEventValue> = LiveDataUtils.asLiveData(eventLiveData)

    var email = ""

    var password = ""

    val emailError = MutableLiveData(ValidationErrorType.NON)

    val passwordError = MutableLiveData(ValidationErrorType.NON)

    /**
     * Rules are tried in order and only the first match is reported, so "@" alone yields
     * NOTHING_USER_NAME rather than NOTHING_DOMAIN. Only the first and last characters are checked
     * around the at-mark, so text with two at-marks can still pass.
     */
    private fun validateEmail() {
        emailError.value = when {
            email.isEmpty() -> ValidationErrorType.REQUIRE
            email.indexOf("@") == -1 -> ValidationErrorType.NOTHING_ATMARK
            email.startsWith("@") -> ValidationErrorType.NOTHING_USER_NAME
            email.endsWith("@") -> ValidationErrorType.NOTHING_DOMAIN
            else -> ValidationErrorType.NON
        }
    }

    /**
     * Length counts UTF-16 chars: seven characters give MINIMUM, eight give NON.
     */
    private fun validatePassword() {
        passwordError.value = when {
            password.isEmpty() -> ValidationErrorType.REQUIRE
            password.length < 8 -> ValidationErrorType.MINIMUM
            else -> ValidationErrorType.NON
        }
    }

    val emailWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Fires on every edit, so an error such as REQUIRE appears as soon as the field is
        // cleared.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            email = s.toString()
            validateEmail()
        }
    }

    val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            password = s.toString()
            validatePassword()
        }

    }

    private fun postLoginEvent(usage: String, userId: String) {
        eventLiveData.value = LoginEventValue.Builder().build {
            this.usage = usage
            this.userId = userId
        }
    }

    /**
     * Both errors start as NON, so without validating here, fields the user never touched would
     * pass and empty input would be sent.
     */
    fun submit() {
        validateEmail()
        validatePassword()

        // Both LiveData were created with an initial value and were just assigned, so value is
        // non-null here.
        if (emailError.value!! == ValidationErrorType.NON && passwordError.value!! == ValidationErrorType.NON) {

            // The name is the text before the first at-mark. Validation has already ensured an
            // at-mark exists, so split gives at least two parts, and the else branch keeps the
            // whole email only if that ever fails.
            val splitMail = email.split("@")

            val name = if (splitMail.size > 1) {
                splitMail[0]
            } else {
                email
            }

            registerWithEmail(email, password, name)
        }
    }

    /**
     * block runs only for a Success with non-null data. A null payload becomes an Error, Failure
     * and Error are passed on unchanged, and any other Result subtype becomes an Error.
     */
    private suspend fun postUserRegister(
        email: String,
        password: String,
        name: String,
        block: suspend (ReturnUserRegist) -> Unit
    ) {
        when (val result = loginUseCase.register(email, password, name)) {
            is Result.Success -> {
                result.data.let {
                    if (it == null) {
                        resultLiveData.value = Result.Error(Exception("response is null"))
                    } else {
                        block(it)
                    }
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

    fun registerWithEmail(email: String, password: String, name: String) {
        // Set before launching, so observers see Loading at once. The encoded password, not the
        // raw one, is sent, and Success carries an empty string.
        resultLiveData.value = Result.Loading
        // REGISTER
        viewModelScope.launch {
            val encoded = PasswordEncoder.encodePassword(password)
            postUserRegister(email, encoded, name) {
                // GET CREDENTIAL
                val credential = it.getCredential()
                // GET USER INFO
                getUserInfo(credential) { user ->
                    // STORE
                    storeCredentials(credential, user, null)
                    // RESULT
                    resultLiveData.value = Result.Success("")
                    // ANALYTICS
                    postLoginEvent("registed", user.user_id.toString())
                }
            }
        }

    }
}
