/*
 * Web-based password reset form on SimpleWebActivity: clearState sets the page title, the page url
 * and the token from the INTENT_TOKEN extra, and the page reports user actions to onMessage as
 * JSON. A cancel action closes the screen; a reset action posts the submitted value with the token
 * and shows the outcome in a popup that finishes with a result.
 */
package com.prinevia.flier.activities.account

import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.SimpleWebActivity
import com.prinevia.flier.extensions.rot13
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.widget.WebDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

open class PasswordResetFormActivity : SimpleWebActivity() {
    private var token = ""

    companion object PasswordResetFormCompanion { }

    override fun clearState() {
        pageTitle = "パスワード再設定"
        url = "password_reset_form"

        // A null intent, a missing extra and an empty extra all leave the token empty.
        token = if (intent == null) {
            ""
        } else {
            if (TextUtils.isEmpty(intent.getStringExtra("INTENT_TOKEN"))) {
                ""
            } else {
                intent.getStringExtra("INTENT_TOKEN")!!
            }
        }
    }

    override fun onMessage(mes: String) {
        // Expects an object with both message and action keys; JSONObject throws on malformed text
        // or a missing key. Actions other than cancel and reset are ignored.
        var body = JSONObject(mes)
        var pw = body.get("message")
        var action = body.get("action")

        if(action == "cancel") {
            finish()
        } else if(action == "reset") {
            val sharedPref = AppPrefs.accessor.preferences
            // The saved email is only checked for presence; if it is absent, the reset is refused
            // with an error popup.
            val email = sharedPref.getString("resetpwd_email", null)

            if(TextUtils.isEmpty(email)) {
                // Posted through runOnUiThread so the popup is shown on the UI thread whichever
                // thread delivered the message.
                runOnUiThread {
                    WebDialog.factory.showSimplePopup(this@PasswordResetFormActivity,"エラー", "パスワード更新の処理に失敗しました。", object: WebDialog.Callback {
                        override fun onMessage(webview: WebDialog, message: String) {
                            webview.dismiss()
                            this@PasswordResetFormActivity.finishWithResult()
                        }
                    })
                }

            } else {
                var emailStr = pw.toString()
                // An empty message value ends handling silently, with no request and no popup.
                if(TextUtils.isEmpty(emailStr)) { return }
                var bytes = emailStr.toByteArray()
                var encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
                // Sent with the link's token as the password change sends it.
                UserApi().createUserInterface().postUserChangePassword(encoded.rot13(), token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ showResult(it.result) }, { showResult(false) })
            }
        }
    }

    /**
     * done picks the completed or error title and text; dismissing either popup finishes with a
     * result.
     */
    private fun showResult(done: Boolean) {
        WebDialog.factory.showSimplePopup(this, if (done) "更新完了" else "エラー",
            if (done) "パスワードの更新が完了しました。" else "パスワード更新の処理に失敗しました。", object: WebDialog.Callback {
            override fun onMessage(webview: WebDialog, message: String) {
                webview.dismiss()
                this@PasswordResetFormActivity.finishWithResult()
            }
        })
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

}
