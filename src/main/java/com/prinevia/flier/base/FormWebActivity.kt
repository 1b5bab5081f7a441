package com.prinevia.flier.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.beust.klaxon.JsonArray
import com.prinevia.flier.R
import com.prinevia.flier.extensions.loadHtmlFile
import com.prinevia.flier.interfaces.ChoiceSource
import com.prinevia.flier.utils.AppInfo
import com.prinevia.flier.utils.logDebug
import com.prinevia.flier.utils.logVerbose
import com.prinevia.flier.widget.WebDialog

abstract class FormWebActivity : BaseActivity() {

    /**
     * Exposed to page script as AndroidNative. postMessage is called on a WebView background
     * thread, so it reposts each message to the main thread before calling onMessage.
     */
    class FormJsBridge(private val activity: FormWebActivity) {
        @JavascriptInterface
        fun postMessage(message: String) {
            logVerbose(message)
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    activity.onMessage(message)
                }
            })
        }
    }

    class FormConsoleChromeClient : WebChromeClient() {
        /**
         * Returning true marks each console message as handled once it is logged with its line
         * number and source.
         */
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            logVerbose("${cm.message()} -- From line ${cm.lineNumber()} of ${cm.sourceId()}")
            return true
        }

        override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean {
            logVerbose("onJsAlert")
            return super.onJsAlert(view, url, message, result)
        }
    }

    var pending: Boolean = false
    /**
     * Turns true when a page finishes loading and is not reset in this class.
     */
    var pageLoaded: Boolean = false
    /**
     * Set true just before the form page is loaded with the choice values.
     */
    private var valuesReady: Boolean = false
    private var formValuesJson: String = ""
    var url: String = ""
    var pageTitle: String = ""
    lateinit var webView: WebView
    lateinit var model: ChoiceSource

    // Setup this activity prior to init.
    open fun onSetup() {}

    // Handler for JavaScript function message(s).
    open fun onMessage(message: String) {}

    // Handler for view click events.
    override fun onClick(view: View?) {}

    // Handler for post-load page calls.
    open fun onPageLoaded() {}

    // Load the choice values and pass them to the page.
    @SuppressLint("CheckResult")
    open fun loadFormValues() {
        // Each emitted choice is appended here; nothing reaches the page until the source
        // completes.
        val choices = ArrayList<Any>()
        logVerbose("loadFromValues")
        showLoading()

        // Generate form values as JSON.
        model.loadChoices().subscribe(
            { choice -> run {
                logVerbose("add: $choice")
                choices.add(choice)
            }}, { error -> run {
                // After an error the completion block does not run, so the form page is not loaded
                // and only the loading cover is removed.
                logDebug(error.localizedMessage)
                dismissLoadingDelayed()
            }}, {
                // The collected choices are also kept as a JSON array string in formValuesJson.
                val json = JsonArray(choices)
                this.formValuesJson = json.toJsonString()
                logVerbose("comp: $formValuesJson")

                // Load the results to our WebView as HTML.
                valuesReady = true
                // The page is loaded only here, once all choices have arrived; loadHtmlFile
                // receives url and the script text that sets window._formValues.
                webView.loadHtmlFile(url, "window._formValues = ${choices.toString()}")
                logVerbose("done")

                dismissLoadingDelayed()
            }
        )
    }

    // Layout to render.
    override fun getLayoutId() = R.layout.activity_webview

    // Determine default hide-able area for web views.
    override fun getHideableView(): View = findViewCached(R.id.mBlankView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Allow caller to init extended activity.
        onSetup()

        // Hide toolbar by default.
        setupToolbar(false, pageTitle)

        // Render form web view.
        webView = findViewById(R.id.webview)

        // Registered before any page is loaded, so the page's script can reach AndroidNative from
        // its first load.
        webView.addJavascriptInterface(FormJsBridge(this), "AndroidNative")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                logVerbose("onPageFinished")

                // pageLoaded is set before the hook runs, so onPageLoaded can rely on the flag.
                pageLoaded = true
                onPageLoaded()
            }

            // Only this String overload is overridden; the default request overload passes its url
            // here, so both paths end in this method.
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("flier://")) {
                    webView.stopLoading()
                    val intent: Intent = AppInfo.resolveIntent(
                        context = this@FormWebActivity, url = url, title = ""
                    )

                    val component: ComponentName? = intent.component
                    val data: Uri? = intent.data

                    // An intent with neither a component nor a data uri is not started, and a
                    // generic error popup is shown instead.
                    if (component != null || data != null) {
                        this@FormWebActivity.startActivity(intent)
                    } else {
                        this@FormWebActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                WebDialog.factory.showSimplePopup(
                                    context = this@FormWebActivity,
                                    pageTitle = getString(R.string.error_popup_title),
                                    message = getString(R.string.error_popup_description),
                                    callback = object : WebDialog.Callback {
                                        override fun onMessage(dialog: WebDialog, message: String) {
                                            dialog.dismiss()
                                        }
                                    }
                                )
                            }
                        })
                    }
                    return true
                } else if (url.startsWith("mailto:")) {
                    webView.stopLoading()

                    // The intent carries the full mailto: url, including the address.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse(url)
                    this@FormWebActivity.startActivity(intent)
                    return true
                }

               // Returns false for every url not handled above.
               return false
            }
        }

        // Page console output is routed to the verbose log.
        webView.webChromeClient = FormConsoleChromeClient()

        // By default load form values here.
        loadFormValues()
    }

    // Finish activity with OK result.
    open fun finishWithResult() {
        // The intent that started this activity is returned to the caller as the result data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
