/*
 * Loads local HTML into a WebView along with bundled CSS and JavaScript assets read as text.
 * loadHtmlFile concatenates styles, scripts and the named asset page into one string.
 * makeWithContents fills placeholders in the blank.html template instead. Both use the asset
 * folder as base URL, so relative references in the page resolve against app assets.
 */
package com.prinevia.flier.extensions

import android.text.TextUtils
import android.webkit.WebView
import com.prinevia.flier.utils.AssetTextReader

fun WebView.loadHtmlFile(fileName: String, javascript: String) {
    // JavaScript is required for the jQuery, Bootstrap and other scripts inlined below.
    settings.javaScriptEnabled = true
    settings.useWideViewPort = true
    // File pages may still load file URLs, but these two flags stop their scripts from reading
    // other files or origins through file URLs.
    settings.allowUniversalAccessFromFileURLs = false
    settings.allowFileAccessFromFileURLs = false
    settings.allowFileAccess = true
    settings.allowContentAccess = true


    val tos = AssetTextReader.readAssetText(context, "html/$fileName.html")

    var css = AssetTextReader.readAssetText(context, "html/bootstrap.min.css")
    css += AssetTextReader.readAssetText(context, "html/default.css")
    css += AssetTextReader.readAssetText(context, "html/whole_screen.css")
    var js = AssetTextReader.readAssetText(context, "html/jquery-3.2.1.min.js")
    js += AssetTextReader.readAssetText(context, "html/bootstrap.min.js")
    js += AssetTextReader.readAssetText(context, "html/lodash.min.js")
    js += AssetTextReader.readAssetText(context, "html/validation_words.js")
    js += AssetTextReader.readAssetText(context, "html/detectOS.js")
    // The extra script gets a script tag only when non-empty; otherwise nothing is added.
    if (!TextUtils.isEmpty(javascript)) {
        js += "<script> $javascript </script>"
    }

    // Page order is styles, then scripts, then the page text, all joined without separators.
    loadDataWithBaseURL("file:///android_asset/", css + js + tos, "text/html", "UTF-8", null)
}

fun WebView.makeWithContents(body: String, javascript: String) {

    settings.javaScriptEnabled = true
    settings.useWideViewPort = true
    settings.allowUniversalAccessFromFileURLs = false
    settings.allowFileAccessFromFileURLs = false
    settings.allowFileAccess = true
    settings.allowContentAccess = true

    // DOM storage is enabled only for pages built from a template.
    settings.domStorageEnabled=true
    settings.loadsImagesAutomatically=true

    var css = AssetTextReader.readAssetText(context, "html/bootstrap.min.css")
    css += AssetTextReader.readAssetText(context, "html/default.css")
    css += AssetTextReader.readAssetText(context, "html/whole_screen.css")
    var js = AssetTextReader.readAssetText(context, "html/jquery-3.2.1.min.js")
    js += AssetTextReader.readAssetText(context, "html/bootstrap.min.js")
    js += AssetTextReader.readAssetText(context, "html/lodash.min.js")
    js += AssetTextReader.readAssetText(context, "html/validation_words.js")
    js += AssetTextReader.readAssetText(context, "html/detectOS.js")
    // Unlike loadHtmlFile, the caller's JavaScript is appended unwrapped, so it must carry its own
    // tags if the assets need them.
    js += javascript

    // Body is substituted last, so placeholder text inside the body is not replaced; each replace
    // affects every occurrence.
    val html = AssetTextReader.readAssetText(context, "html/blank.html")
        .replace("###STYLE###", css)
        .replace("###SCRIPT###", js)
        .replace("###BODY###", body)

    loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
}
