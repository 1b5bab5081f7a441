package com.prinevia.flier.activities.summary

import android.app.Dialog
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.PtPopupWebView

class SummaryTopViewActivity : BaseActivity() {

    /** ViewModel */
    private lateinit var viewModel: SummaryViewModel

    /* Request/Response Parameters */
    private lateinit var voice: MutableList<SummaryDialogFragment.Voice>

    private var summayId: String? = null
    private var summaryPercent: Int = 0

    // 次の要約を取得する間隔(ms)
    private var viewTimeout: Int = 5000 // default 5000

    /* View */

    private var isDialogShowing: Boolean = false

    private var handler: Handler = Handler()
    private var runnable: Runnable? = null

    private fun setNextSummaryListener(nextButton: View, dialog: Dialog) {
        var delayMillis = viewTimeout
        nextButton.setOnClickListener {
            viewModel.fetchNextSummary(summayId).subscribe({ success ->
                if (success) {
                    // 次の要約の自動取得タイマーを掛け直す
                    handler.removeCallbacks(runnable)
                    delayMillis = 5000
                    // Each successful fetch cancels the pending auto-advance and starts the
                    // interval over, so the next automatic fetch comes a full 5000 ms after this
                    // one.
                    handler.postDelayed(runnable, delayMillis.toLong())
                    voice = viewModel.nextSummary().voice
                    // Replacing summayId means the next click, postSummaryPercent and
                    // postVoiceHistory all refer to the summary just loaded.
                    summayId = viewModel.nextSummary().id
                    val title = viewModel.nextSummary().title
                    val image = viewModel.nextSummary().image
                    Glide.with(this).load(image).into(dialog.findViewById<ImageView>(R.id.voice_image))
                    dialog.findViewById<TextView>(R.id.voice_title).text = title
                } else {
                    LoggerHolder.get().debug("fetchNextSummary failed" + success)
                    LoggerHolder.get().debug("isDialogShowing" + isDialogShowing)
                    // The flag is cleared before dismissing, so the timer is cancelled and the
                    // dialog dismissed only once.
                    if (isDialogShowing) {
                        handler.removeCallbacks(runnable)
                        isDialogShowing = false
                        dialog.dismiss()
                    }
                    // A false result is treated as the end of playback, and this popup shows even
                    // when the dialog was already closed.
                    PtPopupWebView.show(activity, "", "要約の再生が終了しました",
                        object : PtPopupWebView.OnButtonClickListener {
                            override fun onClick(ptPopupWebView: PtPopupWebView, message: String) {
                                ptPopupWebView.dismiss()
                            }
                        })
                }
            }, {
                // The error callback is posted to the UI thread before showing the popup; the
                // success branch updates views directly.
                runOnUiThread {
                    PtPopupWebView.show(this, "通信エラー", getString(R.string.msg_error_network),
                        object : PtPopupWebView.OnButtonClickListener {
                            override fun onClick(ptPopupWebView: PtPopupWebView, message: String) {
                                ptPopupWebView.dismiss()
                            }
                        })
                }
            })
        }
    }

    private fun postSummaryPercent() {
        viewModel.postSummaryPercent(summayId, summaryPercent).subscribe({
            LoggerHolder.get().debug("postSummaryPercent: " + it.result)
        }, {
            LoggerHolder.get().debug("postSummaryPercent: " + it.localizedMessage)
        })
    }

    private fun postVoiceHistory() {
        viewModel.postVoiceHistory(summayId).subscribe({
            LoggerHolder.get().debug("response: " + it.result)
        }, {
            LoggerHolder.get().error("Throwable. failed postVoiceHistory.")
        })
    }

    private fun setSwipeHelpListeners(dialog: Dialog, cancelButton: View, closeButton: View) {
        cancelButton.setOnClickListener {
            LoggerHolder.get().debug("cancel")
            // スワイプヘルプを次回以降表示しない
            AppPrefs.instance.putBoolean("showSwipeHelp", false)
            dialog.dismiss()
        }
        // Close only dismisses, so unlike cancel it leaves the swipe help enabled for next time.
        closeButton.setOnClickListener {
            LoggerHolder.get().debug("close")
            dialog.dismiss()
        }
    }
}
