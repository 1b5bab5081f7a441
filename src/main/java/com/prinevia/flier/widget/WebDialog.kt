/*
 * A dialog that can't be cancelled, holding a WebView that renders HTML built from asset files and
 * passes messages from page script to a Callback. Each factory function creates a dialog, queues
 * setup script with appendScript, loads an asset page with loadHtml, shows the dialog and only
 * then sets the callback. The script has to be queued before loadHtml, because loadHtml copies the
 * queued text into the page at that moment. JsBridge, registered in initWebView, reads callback
 * whenever the page posts a message.
 */
package com.prinevia.flier.widget

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.webkit.WebView
import com.prinevia.flier.utils.AppContext
import com.prinevia.flier.utils.AssetTextReader
import org.json.JSONException
import org.json.JSONObject

open class WebDialog: Dialog {
    lateinit var webView: WebView
    /**
     * JsBridge reads this on every posted message. Because it is lateinit, a message that arrives
     * before it is assigned throws.
     */
    lateinit var callback: Callback
    /**
     * Holds the queued script lines. loadHtml puts all of them into one script tag ahead of the
     * page content.
     */
    private var script: String = ""

    interface Callback {
        @Throws(JSONException::class)
        fun onMessage(dialog: WebDialog, message: String)
    }

    // The same callback under the name one caller gives it; a message is its button click.
    interface OnButtonClickListener : Callback {
        fun onButtonClick(dialog: WebDialog, message: String)

        override fun onMessage(dialog: WebDialog, message: String) = onButtonClick(dialog, message)
    }

    companion object WebDialogFactory {
        // The names callers reach these factory functions by.
        @get:JvmName("factoryProperty")
        val factory: WebDialogFactory get() = this
        fun get(): WebDialogFactory = this
        fun getFactory(): WebDialogFactory = this

        fun showPage(context: Context, named: String, callback: Callback): WebDialog {
            val dialog = WebDialog(context)
            // The name is placed between the html/ folder and the .html extension, so "intro"
            // reads html/intro.html.
            dialog.loadHtml(AssetTextReader.readAssetText(context, "html/" + named + ".html"))
            dialog.show()
            dialog.callback = callback
            return dialog
        }

        fun showSimplePopup(context: Context, pageTitle: String, message: String, callback: Callback, includeLibraries: Boolean = true): WebDialog {
            val dialog = WebDialog(context)
            val html = AssetTextReader.readAssetText(context, "html/simple_popup.html")
            // Values are quoted as JavaScript string literals
            dialog.appendScript("window.pageTitle = " + JSONObject.quote(pageTitle))
            dialog.appendScript("window.errorMessage = " + JSONObject.quote(message))
            // When includeLibraries is false, the jQuery, Bootstrap script, lodash and
            // validation_words.js assets are left out. The style sheets and detectOS.js are still
            // included.
            dialog.loadHtml(html, includeLibraries)
            dialog.show()
            dialog.callback = callback
            return dialog
        }

        /**
         * Works like showSimplePopup, adds window.buttonTitle, and always includes the libraries.
         */
        fun showPopup(context: Context, pageTitle: String, message: String, buttonTitle: String, callback: Callback): WebDialog {
            val dialog = WebDialog(context)
            val html = AssetTextReader.readAssetText(context, "html/popup.html")
            // Values are quoted as JavaScript string literals
            dialog.appendScript("window.pageTitle = " + JSONObject.quote(pageTitle))
            dialog.appendScript("window.errorMessage = " + JSONObject.quote(message))
            dialog.appendScript("window.buttonTitle = " + JSONObject.quote(buttonTitle))
            dialog.loadHtml(html)
            dialog.show()
            dialog.callback = callback
            return dialog
        }
    }

    /**
     * A null context throws NullPointerException here. initWebView runs during construction, so
     * webView is set before any loadHtml call.
     */
    constructor(context: Context?): super(context!!) {
        initWebView()
        setCancelable(false)
    }

    fun appendScript(js: String) {
        // Each call adds one line ending in a newline, so appendScript("a") followed by
        // appendScript("b") leaves "a\nb\n".
        script += js + "\n"
    }

    fun loadHtml(content: String, includeLibraries: Boolean = true) {
        val context = context
        val reader = AssetTextReader

        // The pieces are joined in a fixed order: style sheets, the optional libraries,
        // detectOS.js, the queued script, and the page content last.
        var html = ""
        html += reader.readAssetText(context, "html/bootstrap.min.css")
        html += reader.readAssetText(context, "html/default.css")
        html += reader.readAssetText(context, "html/whole_screen.css")
        if (includeLibraries) {
            html += reader.readAssetText(context, "html/jquery-3.2.1.min.js")
            html += reader.readAssetText(context, "html/bootstrap.min.js")
            html += reader.readAssetText(context, "html/lodash.min.js")
            html += reader.readAssetText(context, "html/validation_words.js")
        }
        html += reader.readAssetText(context, "html/detectOS.js")
        if (!TextUtils.isEmpty(script)) { html += "<script> " + script + " </script>" }
        html += content

        // With this base URL, relative references in the page resolve to files under the app's
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    fun initWebView() {
        webView = WebView(context)
        // Registered before any page loads, so the first page already sees the AndroidNative
        // object.
        webView.addJavascriptInterface(JsBridge(this), "AndroidNative")
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.allowUniversalAccessFromFileURLs = true;
        webView.settings.allowFileAccessFromFileURLs = true;
        webView.settings.allowFileAccess = true;
        webView.settings.allowContentAccess = true
        // Dialog takes 90% of the screen in both directions
        val width: Int = (AppContext.screenWidth * 0.9f).toInt()
        val height: Int = (AppContext.screenHeight * 0.9f).toInt()
        val params = WindowManager.LayoutParams()
        // Copying the current attributes keeps the window's other settings, so only size and
        // gravity change.
        params.copyFrom(window?.attributes)
        params.width = width
        params.height = height
        params.gravity = Gravity.CENTER
        window?.attributes = params
        webView.webViewClient = PageFinishedClient()
        webView.webChromeClient = ConsoleChromeClient()
    }
}
