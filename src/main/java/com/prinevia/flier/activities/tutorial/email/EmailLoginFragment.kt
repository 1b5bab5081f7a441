/*
 * Runs the email login form. onCreateView inflates the layout and binds it to an
 * EmailLoginViewModel taken from the hosting EmailRegisterAndLoginActivity's login container.
 * onViewCreated sets input filters and registers observers on the view model's live data. The
 * login result drives a loading dialog and then a success, failure or network message, each login
 * event goes to logging and analytics, and a true submitEnabled value opens the password reset
 * screen. All observers are tied to viewLifecycleOwner, so they stop when the fragment's view is
 * destroyed.
 */
package com.prinevia.flier.activities.tutorial.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.prinevia.flier.R
import com.prinevia.flier.activities.account.PasswordResetRequestFormActivity
import com.prinevia.flier.activities.tutorial.AuthBaseFragment
import com.prinevia.flier.binding.EditFormBinding
import com.prinevia.flier.extensions.sendLogEvent
import com.prinevia.flier.network2.ApiErrorCode
import com.prinevia.flier.network2.HttpStatusCode
import com.prinevia.flier.network2.Result
import com.prinevia.flier.utils.AsciiInputFilter
import com.prinevia.flier.utils.FirebaseAnalyticsHelper
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.SrpInputFilter
import com.prinevia.flier.validation.ValidationErrorType
import com.prinevia.flier.viewmodel.login.EmailLoginViewModel
import com.prinevia.flier.exceptions.ValidationException

class EmailLoginFragment : AuthBaseFragment() {
    private lateinit var binding: EditFormBinding
    private lateinit var viewModel: EmailLoginViewModel

    private fun observeLoginState() {
        // Loading is the only state that shows the loading dialog; every other state dismisses it
        // before showing its outcome.
        viewModel.loginResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success -> {
                    dismissLoadingDialog()
                    showLoginSucceeded()
                }
                is Result.Loading -> {
                    showLoadingDialog()
                }
                is Result.Failure -> {
                    dismissLoadingDialog()
                    result.handleLoginError()
                }
                is Result.Error -> {
                    dismissLoadingDialog()

                    // An Error whose exception is a ValidationException shows the login-failed
                    // message, while any other exception is reported as a network error.
                    if (result.exception is ValidationException) {
                        showEmailLoginFailed()
                    } else {
                        showNetworkError()
                    }
                }
            }
        })
    }

    /**
     * If user tapped on the Forgot Password?, submitEnabled is true,
     * then open new Activity to request password reset.
     */
    private fun observePasswordResetClick() {
        viewModel.submitEnabled.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                val intent = PasswordResetRequestFormActivity.createIntent(requireContext())
                startActivity(intent)
            }
        })
    }

    private fun observeValidationMessage() {
        viewModel.emailValidation.observe(viewLifecycleOwner, Observer {
            // Only REQUIRE produces a message; any other value clears the text.
            binding.tvValidateMailAddress.text = when (it) {
                ValidationErrorType.REQUIRE -> {
                    requireContext().getString(R.string.validate_message_email_required)
                }
                else -> ""
            }
        })
    }

    private fun applyEmailFilters() {
        val notInBasics = SrpInputFilter()
        // Input filters run in array order, so each edit passes through SrpInputFilter before
        // AsciiInputFilter; the password field gets the same pair.
        binding.etMailAddress.filters = arrayOf(notInBasics, AsciiInputFilter())
    }

    private fun setForgotPasswordTitle() {
        viewModel.deviceToken = requireContext().getString(R.string.forgot_password)
    }

    private fun applyPasswordFilters() {
        val notInBasics = SrpInputFilter()
        binding.etPassword.filters = arrayOf(notInBasics, AsciiInputFilter())
    }


    private fun observeLoginEvent() {
        viewModel.loginEvent.observe(viewLifecycleOwner, androidx.lifecycle.Observer { event ->
            sendLogEvent(event)
            // The event's userId becomes the analytics user id after the event is logged.
            FirebaseAnalyticsHelper.setUserIdWithProperties(requireActivity(), event.userId)
        })
    }

    private fun initViewModel() {
        // The cast requires this fragment to be hosted by EmailRegisterAndLoginActivity, and that
        // activity's loginContainer must already be set when onCreateView calls this.
        viewModel = (requireActivity() as EmailRegisterAndLoginActivity).loginContainer.login.get(EmailLoginViewModel::class.java)
        LoggerHolder.logger.logVerbose("viewModel: $viewModel")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the data-bound layout observe the view model's live data for as long as the view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner

        applyEmailFilters()

        applyPasswordFilters()

        setForgotPasswordTitle()

        observePasswordResetClick()

        observeValidationMessage()

        observeLoginState()

        observeLoginEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email_login, container, false)
        initViewModel()
        binding.viewModel = viewModel
        return binding.root
    }

    private fun Result.Failure.handleLoginError() {
        // An INTERNAL_SERVER_ERROR status (500) shows the server error and returns before the
        // error body is read.
        if (code == HttpStatusCode.INTERNAL_SERVER_ERROR.code) {
            showServerError()
            return
        }

        // With no error body nothing is shown beyond the dialog that was already dismissed.
        val errBody = errorBody ?: return

        // Codes that match none of these branches show no message.
        when {
            errBody.error.code == ApiErrorCode.ERROR_PASSWORD_UNMATCH.code
            || errBody.error.code == ApiErrorCode.ERROR_NOT_REGISTED.code
            || errBody.error.code == ApiErrorCode.ERROR_INSUFFICIENT_PARAMETERS.code
            || errBody.error.code == ApiErrorCode.ERROR_LOGGED_IN_ALREADY.code -> {
                showEmailLoginFailed()
            }
            errBody.error.code == ApiErrorCode.ERROR_NOT_LOGGED_IN.code -> {
                showLoginFetchFailed()
            }
            errBody.error.code == ApiErrorCode.ERROR_AUTHENTICATION.code -> {
                showLoginFetchFailed()
            }
        }
    }

    companion object Factory {
        fun newInstance(): EmailLoginFragment {
            val fragment = EmailLoginFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
