/*
 * Receives read-progress broadcasts and forwards the summary id and percent to one registered
 * listener. Every other action is ignored.
 */
package com.prinevia.flier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ReadPercentReceiver : BroadcastReceiver() {

    /**
     * Holds only one listener at a time; setting another replaces it, and null stops forwarding.
     */
    private var listener: ((summaryId: Int, percent: Int) -> Unit)? = null

    fun setListener(listener: ((summaryId: Int, percent: Int) -> Unit)?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            when (it.action) {
                "com.prinevia.flieraction_update_read_percent" -> {
                    // Missing extras default to 0 for both the id and the percent.
                    val summaryId = intent.getIntExtra("summary_id", 0)
                    val percent = intent.getIntExtra(PERCENT, 0)
                    listener?.invoke(summaryId, percent)
                }
                else -> {}
            }
        }
    }

    companion object {
        const val PERCENT = "percent"
    }
}
