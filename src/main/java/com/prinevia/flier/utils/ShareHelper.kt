/*
 * Starts Android intents for sharing text and opening web pages. Shares either go through a system
 * chooser or go straight to a send intent, and links open through a browser chooser.
 */
package com.prinevia.flier.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

class ShareHelper {
    /**
     * The shared text is a leading newline followed by title, uri and tag, each on its own line.
     */
    fun shareViaChooser(context: Activity, title: String, uri: String, tag: String) {
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "\n" + title + "\n" + uri + "\n" + tag),
                "共有する対象を選択してください"))
    }

    /**
     * Another name for shareViaChooser.
     */
    fun share(context: Activity, title: String, uri: String, tag: String) =
        shareViaChooser(context, title, uri, tag)

    fun openUrl(context: Context, url: String) = openUrlInBrowser(context, url)

    // Falls back to http:// when the URL has no http or https scheme
    fun openUrlInBrowser(context: Context, url: String) {
        var logUrl = url
        if (!logUrl.startsWith(this.httpPrefix) && !logUrl.startsWith(this.httpsPrefix)) {
            logUrl = this.httpPrefix + logUrl
        }
        Log.d("OpenWebAndShare", logUrl)

        context.startActivity(
            Intent.createChooser(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(logUrl)
                ), "Choose browser"
            )
        )
    }

    /**
     * Unlike shareViaChooser, it sends the intent with no chooser, so the system resolves the
     * target itself.
     */
    fun shareContent(context: Context, content: String) {
        logger.logVerbose("content: $content")
        val intent = Intent(Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, content)
        context.startActivity(intent)
    }

    private val httpPrefix = "http://"

    private val httpsPrefix = "https://"
}
