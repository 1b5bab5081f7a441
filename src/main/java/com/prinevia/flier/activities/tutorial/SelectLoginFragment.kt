/*
 * Drives the screen where the user picks a sign-in route: Facebook, Twitter, email login,
 * registration or the inquiry form. Taps reach the fragment as Boolean LiveData from
 * SelectLoginViewModel and are turned into activity navigation or a social sign-in. When a social
 * handler reports a profile, submitLogin passes type, email and id to viewModel.loginViaSocial.
 * usageResult then drives the loading dialog and the success or error popups inherited from
 * AuthBaseFragment. Observers and handlers are wired in onViewCreated, after onCreateView has set
 * up the binding and view model.
 */
package com.prinevia.flier.activities.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.prinevia.flier.R
import com.prinevia.flier.activities.social.FacebookLoginHandler
import com.prinevia.flier.activities.social.FacebookLoginHandler.FacebookEvent
import com.prinevia.flier.activities.social.TwitterLoginHandler
import com.prinevia.flier.activities.social.TwitterLoginHandler.TwitterEvent
import com.prinevia.flier.binding.TutorialStartBindingBase
import com.prinevia.flier.extensions.sendLogEvent
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.trackevent.LoginEventValue
import com.prinevia.flier.network2.ApiErrorCode
import com.prinevia.flier.network2.HttpErrorCode
import com.prinevia.flier.network2.Result
import com.prinevia.flier.utils.FirebaseAnalyticsHelper
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.login.SelectLoginViewModel

/**
 * ログイン・登録選択後の画面
 */
class SelectLoginFragment : AuthBaseFragment() {
    private lateinit var binding: TutorialStartBindingBase     // データバインディング定義
    /**
     * Built in onViewCreated; onActivityResult forwards results to it because its sign-in is
     * started with this fragment.
     */
    private lateinit var facebookLogin: FacebookLoginHandler
    lateinit var twitterLogin: TwitterLoginHandler
    private lateinit var viewModel: SelectLoginViewModel

    companion object {
        fun newInstance(): SelectLoginFragment = SelectLoginFragment()
    }

    private fun initViewModel() {
        // The view model comes from the host TutorialActivity's loginContainer provider, not the
        // fragment's own. The host must therefore be a TutorialActivity, or the cast throws
        // ClassCastException.
        viewModel = (requireActivity() as TutorialActivity).loginContainer
                .viewModelProvider.get(SelectLoginViewModel::class.java)
        LoggerHolder.logger.logVerbose("viewModel: $viewModel")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_login, container, false)
        // The view model must exist before it is assigned to binding.viewModel, so it is fetched
        // between inflation and assignment.
        initViewModel()
        binding.viewModel = viewModel
        return binding.root
    }

    private fun handleLoginError(result: Result.Failure) {
        // A 500 status is reported as a server error without reading the body; for other failures
        // the API error code picks the popup.
        if (result.code == HttpErrorCode.INTERNAL_SERVER_ERROR.code) {
            showServerError()
            return
        }

        // When errorBody is null, or its code matches none of the branches, no popup appears; the
        // caller has already dismissed the loading dialog.
        result.errorBody?.run {
            when (error.code) {
                ApiErrorCode.ERROR_DATABASE_SAVE_FAILURE.code,
                ApiErrorCode.ERROR_INSUFFICIENT_PARAMETERS.code
                -> showLoginFailed()
                ApiErrorCode.ERROR_NOT_REGISTED.code,
                ApiErrorCode.ERROR_NOT_LOGGED_IN.code
                -> showLoginFetchFailed()
                ApiErrorCode.ERROR_AUTHENTICATION.code
                -> showLoginFetchFailed()
                // A connect that registers answers these as the email register does.
                ApiErrorCode.ERROR_EMAIL_IN_USE.code,
                ApiErrorCode.ERROR_ALREADY_REGISTED.code
                -> showRegisterFailed()
            }
        }
    }

    private fun submitLogin(type: String, email: String, connectId: String) {
        LoggerHolder.logger.logVerbose("$type, $email, $connectId")
        // The outcome arrives later through usageResult, not as a return value.
        viewModel.loginViaSocial(type, email, connectId)
    }

    private fun observeLoginState() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.usageResult.observe(viewLifecycleOwner, object : Observer<Result<String>> {
            override fun onChanged(result: Result<String>) {
                if (result is Result.Success) {
                    dismissLoadingDialog()

                    result.data?.let {
                        // data is compared with the usage types. REGISTER shows the register popup
                        // and LOGIN the login popup; any other value, or null, only closes the
                        // loading dialog.
                        if (it == ReturnUserConnect.Usage.REGISTER.type)
                            showRegisterSucceeded()
                        else if (it == ReturnUserConnect.Usage.LOGIN.type)
                            showLoginSucceeded()
                    }
                } else if (result is Result.Loading) {
                    showLoadingDialog()
                } else if (result is Result.Failure) {
                    dismissLoadingDialog()
                    handleLoginError(result)
                } else {
                    dismissLoadingDialog()
                    showNetworkError()
                }
            }
        })
    }

    private fun observeLoginEvents() {
        viewModel.loginEvent.observe(viewLifecycleOwner, object : Observer<LoginEventValue> {
            override fun onChanged(value: LoginEventValue) {
                // Each login event is logged, then its userId is set as the analytics user id
                // together with its properties.
                sendLogEvent(value)

                FirebaseAnalyticsHelper.setUserIdWithProperties(requireActivity(), value.userId)
            }
        })
    }

    /**
     * 画面遷移のLiveData
     */
    private fun observeNavigation() {
        // Each Boolean LiveData below acts only when true; a false value is ignored.
        viewModel.dialog.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(tapped: Boolean) {
                if (tapped) {
                    (requireActivity() as TutorialActivity).openRegister()
                }
            }
        })

        viewModel.success.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(tapped: Boolean) {
                if (tapped) {
                    // signIn receives this fragment, and onActivityResult below passes activity
                    // results to the same helper.
                    facebookLogin.facebookHelper?.signIn(this@SelectLoginFragment)
                }
            }
        })

        viewModel.retry.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(tapped: Boolean) {
                if (tapped) {
                    // Twitter sign-in takes no fragment, and onActivityResult does not forward
                    // anything to this handler.
                    twitterLogin.twitterHelper?.signIn()
                }
            }
        })

        viewModel.error.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(tapped: Boolean) {
                if (tapped) {
                    (requireActivity() as TutorialActivity).openLogin()
                }
            }
        })

        viewModel.cancel.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(tapped: Boolean) {
                if (tapped) {
                    (requireActivity() as TutorialActivity).openInquiryForm()
                }
            }
        })
    }

    private fun setupFacebookLogin() {
        facebookLogin.setListener { type, loginData ->
            when (type) {
                FacebookEvent.PROFILE_RECEIVED -> {
                    LoggerHolder.logger.logVerbose("facebook login callback type: $type, email: ${loginData?.title}, id: ${loginData?.message}")
                    // title carries the email and message the connect id. The login is sent only
                    // when both are non-empty; otherwise the profile is just logged.
                    if (loginData != null && !loginData.title.isNullOrEmpty() && !loginData.message.isNullOrEmpty()) {
                        submitLogin("facebook", loginData.title!!, loginData.message!!)
                    }
                }
                else -> LoggerHolder.logger.logVerbose("facebook login callback type: $type")
            }
        }
    }

    private fun setupInquiry() {
        // お問い合わせ
        val str = getString(R.string.tutorial_text_inquiry)
        viewModel.type = str
    }

    private fun setupTwitterLogin() {
        twitterLogin.setListener { type, loginData ->
            when (type) {
                TwitterEvent.PROFILE_RECEIVED -> {
                    LoggerHolder.logger.logVerbose("twitter login callback. type: $type, email: ${loginData?.email}, id: ${loginData?.commentId}")

                    loginData?.let {
                        val email = if (it.email.isNullOrEmpty()) "${it.commentId}@twitter.example" else it.email!!
                        submitLogin("twitter", email, it.commentId.toString())
                    }
                }
                else -> LoggerHolder.logger.logVerbose("twitter login callback type: $type")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting lifecycleOwner lets LiveData expressions in the layout update the bound views.
        binding.lifecycleOwner = viewLifecycleOwner

        observeLoginState()
        observeLoginEvents()

        // ソーシャルログイン処理
        facebookLogin = FacebookLoginHandler(requireActivity())
        // Both handlers must exist before observeNavigation, setupFacebookLogin and
        // setupTwitterLogin run, since those read these lateinit fields.
        twitterLogin = TwitterLoginHandler(requireActivity())

        // The session is restored on each view creation, before setupFacebookLogin attaches the
        // listener.
        facebookLogin.facebookHelper?.restoreSession()

        setupInquiry()
        observeNavigation()
        setupFacebookLogin()
        setupTwitterLogin()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoggerHolder.logger.logVerbose("request: $requestCode, result: $resultCode, data: $data")

        // Only the Facebook helper receives activity results; if facebookHelper is null, the call
        // is skipped.
        facebookLogin.facebookHelper?.onActivityResult(requestCode, resultCode, data)
    }

}
