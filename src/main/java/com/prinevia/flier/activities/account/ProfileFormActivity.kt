/*
 * Lets the user edit their registration details in a web form. onSetup sets AccountChoicesLoader
 * as the model, along with the page url and title. onPageLoaded then calls the page's onLoadApi
 * script. When the page posts the filled-in form, its fields are read, the password is encrypted,
 * and everything goes to postUserInfoWithPassword on an IO thread. A true result or a false result
 * each shows a popup whose callback closes the screen with finishWithResult. A network error shows
 * a popup that only dismisses, so the form stays open.
 */
package com.prinevia.flier.activities.account

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.ValueCallback
import com.prinevia.flier.App
import com.prinevia.flier.R
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.FormWebActivity
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import com.prinevia.flier.SummaryReadingState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ProfileFormActivity : FormWebActivity() {

    val activityContext: Context = this

    override fun onPageLoaded() {

        // Any later call returns here while pending is true, so the script runs at most once.
        if (pending) return
        pending = true

        // The script's return value goes to ScriptResultLogger, which only logs it.
        webView.evaluateJavascript("onLoadApi();", ScriptResultLogger)

    }

    override fun onSetup() {

        model = AccountChoicesLoader()

        url = "profile_form"
        pageTitle = "登録情報変更"

    }

    @SuppressLint("CheckResult")
    override fun onMessage(message: String) {
        // optString gives "" when "message" is missing, and JSONObject("") then throws
        // JSONException.
        val value = JSONObject(message).optString("message")
        val obj = JSONObject(value)

        // Only the encrypted form of the password is passed to the API call below.
        val password = App().encryptPassword(obj.get("password").toString())
        // Each required key is read with get, which throws JSONException if the key is absent. The
        // numeric fields go through parseInt, so a value such as "" or "abc" throws
        // NumberFormatException before any request is sent. "favorites" is optional and becomes ""
        // when missing.
        val disposable =
            UserApi().createUserInterface().postUserInfoWithPassword(obj.get("token").toString(),
                obj.get("email").toString(), password, obj.get("name").toString(),
                Integer.parseInt(obj.get("birth").toString()),
                Integer.parseInt(obj.get("gender_id").toString()),
                Integer.parseInt(obj.get("pref_id").toString()),
                Integer.parseInt(obj.get("job_id").toString()),
                Integer.parseInt(obj.get("role_id").toString()),
                if (obj.has("favorites")) obj.get("favorites").toString() else "", 13,
                    Integer.parseInt(obj.get("notification").toString()),
                    Integer.parseInt(obj.get("magazine1").toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                    if (response.result) {

                                // On success, the summary flag is set only when the user
                                // acknowledges the popup, and this happens before the screen
                                // closes.
                                WebDialog.factory.showSimplePopup(activityContext, "登録情報を更新しました",
                                        "ご入力頂いた内容で情報を更新しました。",
                                        object : WebDialog.Callback {
                                            override fun onMessage(webview: WebDialog, message: String) {
                                                SummaryReadingState.getInstance().setSummaryFlag(true)
                                                webview.dismiss()
                                                finishWithResult()
                            }
                        }
                    )
                    } else {

                        // A false result also ends the screen, unlike a network error.
                        WebDialog.factory.showSimplePopup(activityContext, "エラー",
                                "情報を更新できませんでした。",
                                object : WebDialog.Callback {
                                            override fun onMessage(webview: WebDialog, message: String) {
                                        webview.dismiss()
                                        finishWithResult()
                                    }
                                }
                        )
                    }
                },
                {
                    // The error popup uses DismissListener, which leaves the activity and its form
                    // in place.
                    runOnUiThread {

                        WebDialog.factory.showSimplePopup(this,
                                "通信エラー",
                                getString(R.string.msg_error_network),
                                DismissListener
                        )

                    }
                })
    }

    override fun onClick(v: View?) {

    }

    /**
     * Logs whatever evaluateJavascript returns; a null value is logged as the text "null".
     */
    private object ScriptResultLogger : ValueCallback<String> {

        override fun onReceiveValue(value: String?) {
            LoggerHolder.logger.logVerbose(value.toString())
        }

    }

    /**
     * Closes only the dialog and never finishes the activity.
     */
    private object DismissListener : WebDialog.Callback {

        override fun onMessage(dialog: WebDialog, message: String) {
            dialog.dismiss()
        }

    }

}
