package com.prinevia.flier.activities.account

import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.prinevia.flier.base.SimpleWebActivity
import com.prinevia.flier.extensions.rot13
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.widget.WebDialog
import org.json.JSONObject

open class PasswordResetFormActivity : SimpleWebActivity() {
    private var token = ""

    companion object PasswordResetFormCompanion { }

    override fun clearState() {
        pageTitle = "パスワード再設定"
        url = "password_reset_form"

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
        var body = JSONObject(mes)
        var pw = body.get("message")
        var action = body.get("action")

        if(action == "cancel") {
            finish()
        } else if(action == "reset") {
            val sharedPref = AppPrefs.accessor.preferences
            val email = sharedPref.getString("resetpwd_email", null)

            if(TextUtils.isEmpty(email)) {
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
                if(TextUtils.isEmpty(emailStr)) { return }
                var bytes = emailStr.toByteArray()
                var encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
                encoded.rot13()
            }
        }
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

}
