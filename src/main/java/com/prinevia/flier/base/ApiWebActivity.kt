package com.prinevia.flier.base

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prinevia.flier.R
import com.prinevia.flier.activities.release.ReleaseDetailActivity
import com.prinevia.flier.activities.release.ReleaseRepository
import com.prinevia.flier.credentials.DefaultCredentials
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.extensions.getSchemeCommand
import com.prinevia.flier.extensions.getUrlParam
import com.prinevia.flier.auth.ApiCredentials
import com.prinevia.flier.interfaces.WebViewCallbacks
import com.prinevia.flier.models.release.ReleaseDetail
import com.prinevia.flier.utils.AppInfo
import com.prinevia.flier.utils.logVerbose
import com.prinevia.flier.widget.WebDialog
import kotlinx.serialization.json.Json

abstract class ApiWebActivity : BaseActivity(), WebViewCallbacks {

    // URL to load with the web view.
    var url: String = ""

    // Cached page title.
    var pageTitle: String = ""

    // Refer to our web view widget.
    lateinit var webView: WebView

    // Return credentials to use in API calls.
    val credentials: ApiCredentials
        get() = PrefsHolder.getUserCredentials() ?: DefaultCredentials()

    // Return resource id for layout to render.
    override fun getLayoutId(): Int = R.layout.activity_webview

    // Determine the hide-able view to present for progress.
    override fun getHideableView(): View = findViewCached(R.id.mBlankView)

    // Extend to set or clear field values.
    open fun clearState() {
        // onCreate runs this just before loadPage, so with only the base version url is empty when
        // the page loads; overrides set url here.
        url = ""
        pageTitle = ""
    }

    // Load the URL with the API credential headers.
    open fun loadPage() {
        logVerbose("loadURL: $url")

        // The credentials getter is read twice, so key and secret come from two separate
        // PrefsHolder lookups. Each lookup falls back to DefaultCredentials when no user
        // credentials are stored. The headers are given only to this loadUrl call.
        webView.loadUrl(
            url, hashMapOf(
                "FLIER-API-KEY" to credentials.key,
                "FLIER-API-SECRET" to credentials.secret
            )
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show progress bar.
        webView = findViewById(R.id.webview)
        // The loading cover stays up until dismissLoadingDelayed runs, either from onPageFinished
        // or from the release error path in handleSchema.
        showLoading()

        // Initialize state.
        clearState()

        // Hide toolbar by default.
        setupToolbar(false, pageTitle)

        // Setup appropriate defaults here.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.allowContentAccess = true

        // Each callback logs and calls super, then forwards to the matching WebViewCallbacks hook
        // on the activity.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                logVerbose("onPageFinished: $url")
                super.onPageFinished(view, url)

                // onFinished runs before the title check below, so a hook that assigns pageTitle
                // here keeps its own toolbar title.
                this@ApiWebActivity.onFinished(view, url)

                // Use the web page title in the toolbar when none is set.
                if (this@ApiWebActivity.pageTitle.isEmpty()) {
                    // The title is filled only while pageTitle is empty, so the first finished
                    // page names the toolbar. For example, a page titled Help sets Help, and a
                    // later page titled Terms does not replace it.
                    this@ApiWebActivity.pageTitle = view.title
                    this@ApiWebActivity.setupToolbar(false, pageTitle)
                }

                dismissLoadingDelayed()
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                logVerbose("onPageStarted: $url")
                super.onPageStarted(view, url, favicon)
                this@ApiWebActivity.onStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)

                // Handle loss of network.
                if (error.errorCode == ERROR_HOST_LOOKUP && error.description == "net::ERR_INTERNET_DISCONNECTED") {

                    // Only a host lookup failure reported as a lost connection is handled; any
                    // other error goes no further than the super call. This popup's button closes
                    // it and ends the activity through cancelAndFinish.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            WebDialog.factory.showSimplePopup(
                                context = view!!.context,
                                pageTitle = getString(R.string.msg_error_network_title),
                                message = getString(R.string.msg_error_network),
                                callback = object : WebDialog.Callback {
                                    override fun onMessage(dialog: WebDialog, message: String) {
                                        dialog.dismiss()
                                        this@ApiWebActivity.cancelAndFinish()
                                    }
                                }
                            )
                        }
                    })
                }
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                logVerbose("shouldOverrideUrlLoading: ${request!!.url}")

                this@ApiWebActivity.onOverrideRequest(view, request)
                return super.shouldOverrideUrlLoading(view, request)
            }

            // We handle schema links from url here.
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                logVerbose("shouldOverrideUrlLoading2: $url")

                // onOverrideUrl is told of every url, including schema links, before the scheme
                // check.
                this@ApiWebActivity.onOverrideUrl(view, url!!)
                if (url.startsWith("flier://")) {
                    return this@ApiWebActivity.handleSchema(url)
                }

                // Returns the default result for urls that are not schema links.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        loadPage()
    }

    // Handle a schema-based url by starting its activity or the release it names.
    open fun handleSchema(url: String): Boolean {
        logVerbose("checkSchema: $url")

        // Loading stops first so the WebView does not keep navigating while the app takes over.
        webView.stopLoading()

        val intent: Intent = AppInfo.resolveIntent(
            context = this@ApiWebActivity, url = url, title = ""
        )
        // A resolved component or data uri marks an intent that can be started directly.
        val component: ComponentName? = intent.component
        val data: Uri? = intent.data

        // Handle in-house intents; a release link, which resolveIntent opens as a web page, is
        // handled below.
        if ((component != null || data != null) && url.getSchemeCommand() != "release") {
            // Release links are excluded from this shortcut even when they resolve, so they go
            // through the fetch below instead.
            startActivity(intent)
            return true
        }

        // Handle catch-all situation.
        val command = url.getSchemeCommand()

        if (command == "release") {
            // The first url parameter is taken as the release id, so a parameter of 42 gives id
            // 42; toInt throws if it is not a decimal integer.
            val blogId = url.getUrlParam(0).toInt()

            // Open the detail screen of the release.
            ReleaseRepository().getReleaseDetail2(this@ApiWebActivity, blogId).subscribe({
                // The fetched detail is handed to ReleaseDetailActivity as a JSON string made with
                // its generated serializer.
                val text = Json.encodeToString(
                    ReleaseDetail.serializer(), it
                )
                startActivity(
                    ReleaseDetailActivity.createIntent(
                        this@ApiWebActivity,
                        text
                    )
                )

            }, {
                // On failure the loading cover is removed and a network popup is shown, posted to
                // the main thread whichever thread delivers the error. Unlike the lost-connection
                // popup in onCreate, closing this one keeps the activity open.
                dismissLoadingDelayed()

                runOnUiThread(object : Runnable {
                    override fun run() {
                        WebDialog.factory.showSimplePopup(
                            context = this@ApiWebActivity,
                            pageTitle = getString(R.string.msg_error_network_title),
                            message = getString(R.string.msg_error_network),
                            callback = object : WebDialog.Callback {
                                override fun onMessage(dialog: WebDialog, message: String) {
                                    dialog.dismiss()
                                }
                            }
                        )
                    }
                })
            })
        } else {
            // Show an error popup.
            runOnUiThread(object : Runnable {
                // Reached when the command is not release and the intent has neither component nor
                // data, so a generic error popup is shown.
                override fun run() {
                    WebDialog.factory.showSimplePopup(
                        context = this@ApiWebActivity,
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

        // Every path returns true, so the WebView never loads a schema url itself.
        return true
    }

    // Go back in the web history on the back key.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes to the previous page while the WebView has history; with none left, the base
        // key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                logVerbose("webView goBack")
                webView.goBack()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

}
