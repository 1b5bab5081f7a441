/*
 * Shows the email registration form. onCreateView inflates the form layout, takes the view model
 * from the host activity's login container and binds it to the layout. onViewCreated then puts
 * input filters on the address and password fields and starts four observers. Two observers turn
 * validation error types into messages, one maps register results to the loading dialog, success
 * or error screens, and one forwards login events to logging and analytics. binding and viewModel
 * are only set in onCreateView, so onViewCreated must run after it.
 */
package com.prinevia.flier.activities.tutorial.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.prinevia.flier.R
import com.prinevia.flier.activities.tutorial.AuthBaseFragment
import com.prinevia.flier.binding.AccountFormBaseBinding
import com.prinevia.flier.extensions.sendLogEvent
import com.prinevia.flier.network2.ApiErrorCode
import com.prinevia.flier.network2.HttpErrorCode
import com.prinevia.flier.network2.Result
import com.prinevia.flier.utils.AsciiInputFilter
import com.prinevia.flier.utils.FirebaseAnalyticsHelper
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.SrpInputFilter
import com.prinevia.flier.validation.ValidationErrorType
import com.prinevia.flier.viewmodel.login.EmailRegisterViewModel

class EmailRegisterFragment : AuthBaseFragment() {

    companion object {
        /**
         * The fragment gets an empty Bundle as arguments, so callers pass no parameters.
         */
        fun newInstance(): EmailRegisterFragment {
            val frag = EmailRegisterFragment()

            val args = Bundle()
            frag.arguments = args
            return frag
        }
    }

    /**
     * Both lateinit fields are assigned in onCreateView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: EmailRegisterViewModel
    private lateinit var binding: AccountFormBaseBinding

    private fun observeRegisterResult() {
        // Tied to viewLifecycleOwner, so no updates arrive after the view is destroyed. Loading
        // only shows the dialog. Any state other than Success, Loading or Failure dismisses the
        // dialog and is shown as a network error.
        viewModel.registerResult.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    dismissLoadingDialog()
                    showRegisterSucceeded()
                }
                is Result.Loading -> showLoadingDialog()
                is Result.Failure -> {
                    dismissLoadingDialog()
                    handleError(it)
                }
                else -> {
                    dismissLoadingDialog()
                    showNetworkError()
                }
            }
        }
    }

    private fun observeEmailValidation() {
        // For NOTHING_ATMARK, NOTHING_USER_NAME and NOTHING_DOMAIN the entered address is put into the
        // message. Any other value, null included, clears the text.
        viewModel.emailError.observe(viewLifecycleOwner) {
            binding.tvValidateMailAddress.apply {
                text = when (it) {
                    ValidationErrorType.REQUIRE ->
                        requireContext().getString(R.string.validate_message_email_required)
                    ValidationErrorType.NOTHING_ATMARK -> {
                        String.format(
                            requireContext().getString(R.string.validate_message_email_nothing_atmark),
                            binding.etMailAddress.text
                        )
                    }
                    ValidationErrorType.NOTHING_USER_NAME -> {
                        String.format(
                            requireContext().getString(R.string.validate_message_email_nothing_user_name),
                            binding.etMailAddress.text
                        )
                    }
                    ValidationErrorType.NOTHING_DOMAIN -> {
                        String.format(
                            requireContext().getString(R.string.validate_message_email_nothing_domain),
                            binding.etMailAddress.text
                        )
                    }
                    else -> ""
                }
            }
        }
    }

    private fun observePasswordValidation() {
        viewModel.passwordError.observe(viewLifecycleOwner) {
            binding.tvValidatePassword.apply {
                // The MINIMUM message is formatted with the current password length, so a
                // 5-character entry puts 5 into the string.
                text = when (it) {
                    ValidationErrorType.REQUIRE -> requireContext().getString(R.string.validate_message_password_required)
                    ValidationErrorType.MINIMUM -> {
                        String.format(
                            requireContext().getString(R.string.validate_message_password_minimum),
                            binding.etPassword.text.length
                        )
                    }
                    else -> ""
                }
            }
        }
    }

    /// メールアドレスの入力制限を設定します。
    private fun setupMailAddressFilter() {
        // Filters run in array order, each taking the previous one's output. Assigning the array
        // replaces any filters the layout set on the field.
        val (srpInputFilter, asciiInputFilter) = SrpInputFilter() to
                AsciiInputFilter()
        binding.etMailAddress.filters = arrayOf(
            srpInputFilter,
            asciiInputFilter
        )
    }

    /// パスワードの入力制限を設定します。
    private fun setupPasswordFilter() {
        val (srpInputFilter, asciiInputFilter) = SrpInputFilter() to
                AsciiInputFilter()
        // The password field gets its own filter instances, with the same order and effect as the
        // address field.
        binding.etPassword.filters = arrayOf(
            srpInputFilter,
            asciiInputFilter
        )
    }

    private fun observeLoginEvent() {
        // For each login event, the data is logged and its userId is set as the analytics user id
        // for the activity.
        viewModel.loginEvent.observe(viewLifecycleOwner) { loginData ->
            sendLogEvent(loginData)
            FirebaseAnalyticsHelper.setUserIdWithProperties(
                requireActivity(),
                loginData.userId
            )
        }
    }

    private fun initViewModel() {
        // Requires the host activity to be EmailRegisterAndLoginActivity; any other host makes
        // this cast throw ClassCastException.
        viewModel =
            (requireActivity() as EmailRegisterAndLoginActivity)
                .loginContainer
                .login
                .get(EmailRegisterViewModel::class.java)
        LoggerHolder.logger.logVerbose("viewModel: $viewModel")
    }

    /**
     * A 500 status is checked first and wins even when a body is present. API codes in the first
     * group show a register failure, and those in the second group show a fetch failure. Any other
     * code, or a non-500 failure with a null body, shows nothing beyond the already dismissed
     * dialog.
     */
    private fun handleError(error: Result.Failure) {
        when {
            error.code == HttpErrorCode.INTERNAL_SERVER_ERROR.code -> showServerError()
            error.errorBody != null -> {
                when (error.errorBody.error.code) {
                    ApiErrorCode.ERROR_INSUFFICIENT_PARAMETERS.code,
                    ApiErrorCode.ERROR_EMAIL_IN_USE.code,
                    ApiErrorCode.ERROR_DATABASE_SAVE_FAILURE.code,
                    ApiErrorCode.ERROR_ALREADY_REGISTED.code -> {
                        showRegisterFailed()
                    }
                    ApiErrorCode.ERROR_NOT_REGISTED.code,
                    ApiErrorCode.ERROR_NOT_LOGGED_IN.code -> {
                        showRegisterFetchFailed()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        setupMailAddressFilter()
        // 入力欄の監視を貼ります。
        observeEmailValidation()
        setupPasswordFilter()
        observePasswordValidation()
        observeRegisterResult()
        observeLoginEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_email_register,
                container,
                false
            )
        // Must run before the next line, which hands the view model to the layout binding.
        initViewModel()
        binding.viewModel = viewModel
        return binding.root
    }

}
