/*
 * Runs the inquiry form as a web page. `onSetup` installs `InquiryDataSource` as the model, along
 * with the page name and title. When the page finishes loading, `onLoadApi()` is called in it
 * once. The page's submitted message, a JSON object with `email`, `type` and `body`, is posted to
 * the user API. A server reply shows either a done page or an error popup, and closing either one
 * finishes the activity with a result. A request failure shows a network popup and leaves the
 * activity open.
 */
package com.prinevia.flier.activities.inquiry

import android.annotation.SuppressLint
import android.content.Context
import com.prinevia.flier.R
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.FormWebActivity
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.utils.logger
import com.prinevia.flier.widget.WebDialog
import android.webkit.ValueCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class InquiryFormActivity : FormWebActivity() {

    val context: Context
        get() = this

    override fun onSetup() {
        this.model = InquiryDataSource()
        this.url = "inquiry_form"
        this.pageTitle = "お問い合わせ"
    }

    override fun onPageLoaded() {
        // `pending` is only ever set to true in this class, so `onLoadApi()` runs on the first
        // page load and is skipped on every later one.
        if (this.pending) { return }
        this.pending = true
        // Let the page start loading its data.
        this.webView.evaluateJavascript("onLoadApi();", LogValueCallback)
    }

    @SuppressLint("CheckResult")
    override fun onMessage(message: String) {
        // A malformed message throws here. So does a missing key, or a `type` that is not an
        // integer, via `parseInt`. In each case it throws before any request is sent. For example,
        // a `type` of "2" is sent as 2.
        val json = JSONObject(message)
        UserApi().createUserInterface().postUserInquiry(
            json.get("email").toString(),
            Integer.parseInt(json.get("type").toString()),
            json.get("body").toString()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onInquiryDone, this::onInquiryError)
    }

    /**
     * `result` chooses between the done page and the failure popup. Both callbacks dismiss the
     * dialog and then call `finishWithResult()`.
     */
    private fun onInquiryDone(response: ReturnResultOnly) {
        if (response.result) {
            WebDialog.factory.showPage(this, "inquiry_done", object : WebDialog.Callback {
                override fun onMessage(webview: WebDialog, message: String) {
                    webview!!.dismiss()
                    this@InquiryFormActivity.finishWithResult()
                }
            })
        } else {
            WebDialog.factory.showSimplePopup(
                this,
                "エラー",
                "お問い合わせを送信できませんでした。",
                object : WebDialog.Callback {
                    override fun onMessage(webview: WebDialog, message: String) {
                        webview!!.dismiss()
                        this@InquiryFormActivity.finishWithResult()
                    }
                })
        }
    }

    /**
     * Unlike a negative server reply, a request error does not finish the activity, and the form
     * stays on screen.
     */
    private fun onInquiryError(error: Throwable) {
        this.dismissLoadingDelayed()

        this.runOnUiThread {
            WebDialog.factory.showSimplePopup(
                this,
                "通信エラー",
                this.getString(R.string.msg_error_network),
                object : WebDialog.Callback {
                    override fun onMessage(webview: WebDialog, message: String) {
                        webview!!.dismiss()
                    }
                })
        }
    }

    /**
     * This logs whatever the evaluated script returns. A null result is logged as "null".
     */
    private object LogValueCallback : ValueCallback<String> {
        override fun onReceiveValue(result: String?) {
            logger.logVerbose(result.toString())
        }
    }
}
