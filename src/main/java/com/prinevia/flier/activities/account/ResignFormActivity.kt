/*
 * Runs the account withdrawal form. onSetup sets RetireChoicesLoader as the model, along with the
 * page url and title. onPageLoaded calls the page's window.onLoadApi once. When the page posts its
 * form, the "message" JSON is decoded into RetireFormValues, and its reasons and text go to
 * postUserRetire on an IO thread. On a true result, the local user state is torn down:
 * credentials, session, plan and token preferences, reading state and analytics properties. Then
 * MainActivity is shown. An error shows a popup that only dismisses.
 */
package com.prinevia.flier.activities.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.ValueCallback
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.FormWebActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.di.AppUserInitializer
import com.prinevia.flier.models.RetireFormValues
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.FirebaseAnalyticsHelper
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ResignFormActivity : FormWebActivity() {

    val activityContext: Context = this
    /**
     * Owned by this activity and used only by resetSession.
     */
    private val resignRepository: AppUserInitializer = AppUserInitializer()

    override fun onPageLoaded() {

        // The pending flag limits the script call to the first onPageLoaded while it stays true.
        if (pending) return
        pending = true

        webView.evaluateJavascript("window.onLoadApi();", ScriptResultLogger)

    }

    override fun onSetup() {

        model = RetireChoicesLoader()

        url = "resign_form"
        pageTitle = "退会"

    }

    @SuppressLint("CheckResult")
    override fun onMessage(message: String) {

        // getString throws JSONException if "message" is missing, and the !! below throws if Moshi
        // decodes null.
        val returnedJson = JSONObject(message).getString("message")
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val jsonAdapter = moshi.adapter<RetireFormValues>(RetireFormValues::class.java)

        val inputData = jsonAdapter.fromJson(returnedJson)!!
        LoggerHolder.logger.logVerbose("input " + inputData)
        val reasons = inputData.reasons
        val text = inputData.text
        LoggerHolder.logger.logVerbose("reason " + reasons)
        LoggerHolder.logger.logVerbose("text " + text)
        // reasons and text are sent as their toString forms, so a null value would go out as
        // "null".
        val disposable = UserApi().createUserInterface().postUserRetire(reasons.toString(), text.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                            { response ->
                                LoggerHolder.logger.logVerbose("postUserRetire" + response)
                            // There is no else branch: on a false result nothing happens and the
                            // form stays open with no message.
                            if (response.result) {

                                // Stored credentials are reset first, then resetSession
                                // reinitializes the user through AppUserInitializer.
                                PrefsHolder.reset()
                                resetSession()

                                val prefs = AppPrefs.accessor
                                val editor = prefs.getPrefs().edit()
                                // These four keys are removed explicitly, and the edit is applied
                                // before resetToDefaults is called on the same accessor.
                                editor.remove("plan_id")
                                editor.remove("pay_type")
                                editor.remove("course_name")
                                editor.remove("device_token")
                                editor.apply()

                                //データ変更
                                prefs.resetToDefaults()

                                // Both the reading books and the launch-count popup state are
                                // reset, so the next user starts fresh.
                                SummaryReadingState.getInstance().clearReadingBooks()
                                SummaryReadingState.getInstance().resetShowLaunchCountPopup()

                                // Inside the lambda, this is the activity, which is passed as the
                                // context for resetting analytics user properties.
                                FirebaseAnalyticsHelper.initUserProperties(this)

                                val intent = Intent(activityContext, MainActivity::class.java)
                                // CLEAR_TOP closes anything above an existing MainActivity, and
                                // finish below removes this screen in either case.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)

                                finish()
                            }
                        },
                        {
                            // The error is logged with its localized message before the
                            // resign-error popup is shown.
                            LoggerHolder.logger.logVerbose("error: " + it.localizedMessage)
                            runOnUiThread {

                                WebDialog.factory.showSimplePopup(this,
                                    "",
                                    getString(R.string.msg_error_resign),
                                    DismissListener
                                )

                            }
                        })

    }

    private object DismissListener : WebDialog.Callback {

        override fun onMessage(dialog: WebDialog, message: String) {
            dialog.dismiss()
        }

    }

    override fun onClick(v: View?) {

    }

    /**
     * Delegates to AppUserInitializer.initialize; the success path calls it right after
     * PrefsHolder.reset.
     */
    fun resetSession() {
        resignRepository.initialize()
    }

    /**
     * Logs the value returned by evaluateJavascript; null is logged as "null".
     */
    private object ScriptResultLogger : ValueCallback<String> {

        override fun onReceiveValue(value: String?) {
            LoggerHolder.logger.logVerbose(value.toString())
        }

    }

}
