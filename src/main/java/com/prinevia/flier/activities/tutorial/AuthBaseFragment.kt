/*
 * Supplies the shared dialogs for the login and registration fragments: a non-cancelable progress
 * dialog that subclasses show and hide around requests, and one-button popups for each failure or
 * success outcome. The progress dialog is built in onCreate and dismissed in onDestroy, so
 * showLoadingDialog and dismissLoadingDialog can be used only between those two callbacks. Each
 * failure popup just closes itself when its callback fires. The two success popups close and then
 * start MainActivity, which ends the authentication flow.
 */
package com.prinevia.flier.activities.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.widget.ProgressDialog
import com.prinevia.flier.widget.WebDialog

/**
 * ログイン・登録画面共通フラグメント
 */
abstract class AuthBaseFragment : Fragment() {
    /**
     * Assigned in onCreate; because it is lateinit, touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingDialog: ProgressDialog

    private fun createLoadingDialog() {
        // Both flags are turned off so back presses and outside taps cannot close the dialog; only
        // dismissLoadingDialog or onDestroy removes it.
        loadingDialog = ProgressDialog(requireContext()).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    protected fun dismissLoadingDialog() {
        // The isShowing check lets callers dismiss unconditionally, e.g. when a Failure result
        // arrives after the dialog was already closed.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    @Suppress("unused")
    fun showEmailLoginFailed() {
        class EmailLoginFailedListener : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                dialog.dismiss()
            }
        }

        // Every popup here goes through requireActivity, so calling one while the fragment is
        // detached throws IllegalStateException.
        WebDialog.factory.showSimplePopup(requireActivity(), "", getString(R.string.failed_email_login),
                EmailLoginFailedListener())
    }

    fun showLoginFailed() {
        class LoginFailedListener : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                dialog.dismiss()
            }
        }

        WebDialog.factory.showSimplePopup(requireActivity(), "", getString(R.string.failed_login),
                LoginFailedListener())
    }

    fun showLoginFetchFailed() {
        class LoginFetchFailedListener : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                dialog.dismiss()
            }
        }

        WebDialog.factory.showSimplePopup(requireActivity(), "", getString(R.string.failed_login_fetch_info),
                LoginFetchFailedListener())
    }

    fun showRegisterFailed() {
        class RegisterFailedListener : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                dialog.dismiss()
            }
        }

        WebDialog.factory.showSimplePopup(requireActivity(), "", getString(R.string.failed_register),
                RegisterFailedListener())
    }

    fun showRegisterFetchFailed() {
        class RegisterFetchFailedListener : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                dialog.dismiss()
            }
        }

        WebDialog.factory.showSimplePopup(requireActivity(), "", getString(R.string.failed_register_fetch_info),
                RegisterFetchFailedListener())
    }

    fun showServerError() {
        class ServerErrorListener : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                dialog.dismiss()
            }
        }

        WebDialog.factory.showSimplePopup(requireActivity(), "", getString(R.string.internal_server_error),
                ServerErrorListener())
    }

    protected fun showLoadingDialog() {
        loadingDialog.show()
    }

    fun showNetworkError() {
        class NetworkErrorListener : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                dialog.dismiss()
            }
        }

        // Unlike the other failure popups, this one passes a title string as well as the message.
        WebDialog.factory.showSimplePopup(requireActivity(), getString(R.string.msg_error_network_title),
                getString(R.string.msg_error_network), NetworkErrorListener())
    }

    fun showLoginSucceeded() {
        WebDialog.factory.showSimplePopup(requireActivity(), getString(R.string.login_title),
                getString(R.string.succeeded_login_fetch_info),
                object : WebDialog.Callback {
                    override fun onMessage(dialog: WebDialog, message: String) {
                        dialog.dismiss()
                        // The activity starts only after the user answers the popup;
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task
                        // forward and finishes the activities above it.
                        startActivity(Intent(requireActivity(), MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        })
                    }
                })
    }

    fun showRegisterSucceeded() {
        WebDialog.factory.showSimplePopup(requireActivity(), getString(R.string.register_title),
                getString(R.string.succeeded_register_fetch_info),
                object : WebDialog.Callback {
                    override fun onMessage(dialog: WebDialog, message: String) {
                        dialog.dismiss()
                        // This uses the same navigation as the login success popup; only the title
                        // and message strings differ.
                        startActivity(Intent(requireActivity(), MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        })
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is built here rather than at construction because requireContext needs the
        // fragment to be attached.
        createLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is closed even if it is still showing mid-request, so it does not outlive the
        // fragment.
        loadingDialog.dismiss()
    }
}
