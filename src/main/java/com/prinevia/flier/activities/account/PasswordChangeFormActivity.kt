/*
 * Screen for choosing a new password, authorized by a token passed in through newIntent.
 * Focus-change listeners validate the two fields as the user leaves them, and the second field's
 * listener switches the submit button between NoOpClickListener and a listener that calls
 * submitNewPassword. Submission encodes the password, posts it with the token on an IO thread and
 * shows a popup on the main thread; dismissing any of the popups finishes the activity.
 */
package com.prinevia.flier.activities.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.prinevia.flier.R
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.extensions.rot13
import com.prinevia.flier.models.ReturnResultAndToken
import com.prinevia.flier.widget.WebDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.password_change_layout.*

class PasswordChangeFormActivity : BaseActivity() {
    // Set in onCreate before any submission can happen, so the empty default is never sent.
    private var token = ""

    companion object PasswordChangeFormCompanion {
        var INTENT_TOKEN: String = "intent_token"
            private set

        /**
         * Use this to start the screen, since onCreate requires the token extra it adds.
         */
        fun newIntent(context: Context, token: String): Intent {
            val intent = Intent(context, PasswordChangeFormActivity::class.java)
            intent.putExtra(INTENT_TOKEN, token)
            return intent
        }
    }

    override fun getLayoutId(): Int = R.layout.password_change_layout

    override fun getHideableView(): View = mBlankView

    // The Disposable returned by subscribe is not kept, which the CheckResult lint check would
    // otherwise flag.
    @SuppressLint("CheckResult")
    fun submitNewPassword() {
        val newPass = newPassword1.text.toString()
        // Re-checks the rule at submit time because the button is only updated when the second
        // field loses focus; seven characters, or two fields that differ, show caution2 and send
        // nothing.
        if (newPass != newPassword2.text.toString() || newPass.length < 8) {
            caution2.visibility = View.VISIBLE
            return
        }
        var bytes = newPass.toByteArray()
        var encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
        // The password goes out as Base64 of its UTF-8 bytes passed through rot13, the same
        // encoding the reset form applies to its value.
        var converted = encoded.rot13()

        // The call runs on the IO scheduler and its result is handled on the main thread, where
        // the popups and finish() are called.
        UserApi().createUserInterface().postUserChangePassword(converted, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result:ReturnResultAndToken ->

                    if(result.result == true) {
                        // A false result and a request failure show different error texts, but
                        // every outcome closes the screen once the popup reports a message.
                        WebDialog.factory.showSimplePopup(this,"更新完了","パスワードの更新が完了しました。",object: WebDialog.Callback {
                            override fun onMessage(webview: WebDialog, message: String) {
                                webview.dismiss()
                                this@PasswordChangeFormActivity.finish()
                            }
                        })
                    } else {
                        WebDialog.factory.showSimplePopup(this,"エラー","パスワード更新ができませんでした。複数メールが届いている場合は、最後に届いたメールから再度お試しください",object: WebDialog.Callback {
                            override fun onMessage(webview: WebDialog, message: String) {
                                webview.dismiss()
                                this@PasswordChangeFormActivity.finish()
                            }
                        })
                    }

                },{
                    dismissLoadingDelayed()

                    WebDialog.factory.showSimplePopup(this,"エラー","パスワード更新ができませんでした。もう一度お試しください。",object: WebDialog.Callback {
                        override fun onMessage(webview: WebDialog, message: String) {
                            webview.dismiss()
                            this@PasswordChangeFormActivity.finish()
                        }
                    })
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the activity was started without the token extra.
        token = intent.getStringExtra(INTENT_TOKEN)!!

        setupToolbar(false, "パスワード変更")

        // Tapping the background hides the keyboard and clears focus from both fields; clearing
        // focus fires their focus-change listeners with hasFocus false, so validation also runs on
        // this tap.
        bgView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(bgView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                newPassword1.clearFocus()
                newPassword2.clearFocus()
            }
        })

        newPassword1.setOnFocusChangeListener(object: View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    var newPass = newPassword1.text.toString()
                    // More than 7 means at least 8 characters, the same minimum submitNewPassword
                    // enforces.
                    if (newPass.length > 7) {
                        caution1.visibility = View.GONE
                    } else {
                        caution1.visibility = View.VISIBLE
                    }
                }
            }
        })

        newPassword2.setOnFocusChangeListener(object: View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    var newPass = newPassword1.text.toString()
                    var newPass2 = newPassword2.text.toString()

                    // When the rule fails, the button is greyed and given NoOpClickListener so
                    // taps do nothing; a pass replaces it with a fresh submitting listener.
                    if (newPass != newPass2 || newPass2.length < 8) {
                        submitButton.setBackgroundResource(R.drawable.shape_review_gray_button)
                        caution2.visibility = View.VISIBLE

                        submitButton.setOnClickListener(NoOpClickListener)
                    } else {
                        submitButton.setBackgroundResource(R.drawable.shape_sign_in_btn)
                        caution2.visibility = View.GONE

                        submitButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {

                                submitNewPassword();
                            }
                        })
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {

    }

}
