/*
 * Shows a web form where the user asks for a password reset, and handles the page's messages. A
 * "request" message is parsed for an email address, which is posted to the forgot-password API on
 * an IO thread; the reply is handled on the main thread. A true result stores the email in
 * preferences and then shows the done page. A false result shows the same done page without
 * storing it. An error shows a popup instead. clearState fills in the inherited title and url
 * fields for this page.
 */
package com.prinevia.flier.activities.account

import android.content.Context
import android.content.Intent
import android.view.View
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.SimpleWebActivity
import com.prinevia.flier.models.Email
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.widget.WebDialog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class PasswordResetRequestFormActivity : SimpleWebActivity() {

    companion object Launcher {

        /**
         * Builds an explicit intent for this screen; the caller still has to start it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PasswordResetRequestFormActivity::class.java)
        }

    }

    val activityContext: Context = this

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun clearState() {

        pageTitle = "パスワードを忘れた"
        url = "password_reset_request_form"

    }

    override fun onMessage(mes: String) {

        // JSONObject throws JSONException on malformed text, and nothing here catches it.
        val obj = JSONObject(mes)

        // Messages with any other action are ignored.
        if (obj["action"] == "request") {

            showLoading()

            // The "message" field is itself a JSON string, which Moshi then decodes into Email;
            // the !! throws if decoding yields null, for example when the field holds the JSON
            // literal null.
            val emailJson = obj.getString("message")
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val jsonAdapter = moshi.adapter<Email>(Email::class.java)
            val email = jsonAdapter.fromJson(emailJson)!!.email

            // subscribeOn puts the network call on the IO scheduler, and observeOn moves the
            // result back to the main thread so the dialogs can be shown.
            val dis = UserApi().createUserInterface().postUserForgotPasswd(email.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.result) {
                            // The resetpwd link opens the reset form only for the email kept here.
                            AppPrefs.accessor.preferences.edit().putString("resetpwd_email", email.toString()).apply()

                            // Both the true and false branches open the same done page, so the
                            // screen looks the same either way; they differ only in whether the
                            // email is saved.
                            WebDialog.factory.showPage(activityContext, "password_reset_request_done",
                                object: WebDialog.Callback {
                                    override fun onMessage(webview: WebDialog, message: String) {
                                        webview.dismiss()
                                        finish()
                                    }
                                }
                            )
                            // The loading indicator shown before the request is hidden in every
                            // outcome, after its dialog has been opened.
                            dismissLoadingDelayed()
                        } else {

                            WebDialog.factory.showPage(activityContext, "password_reset_request_done",
                                object: WebDialog.Callback {
                                    override fun onMessage(webview: WebDialog, message: String) {
                                        webview.dismiss()
                                        finish()
                                    }
                                }
                            )
                            dismissLoadingDelayed()

                        }
                    },
                    { throwable ->

                        WebDialog.factory.showSimplePopup(activityContext,
                            "エラー",
                            "ご入力いただいたメールアドレスは登録されておりません。別のメールアドレスでお試しください。",
                            object: WebDialog.Callback {
                                // Unlike the done-page callbacks, which call finish, this error
                                // path closes the screen with finishWithResult.
                                override fun onMessage(webview: WebDialog, message: String) {
                                    webview.dismiss()
                                    finishWithResult()
                                }

                            })
                        dismissLoadingDelayed()


                    }
                )

        }

    }
}
