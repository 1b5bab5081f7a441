/*
 * Sends an implicit broadcast that carries a summary ID and a reading percentage under a fixed
 * action string, for any receiver registered for that action.
 */
package com.prinevia.flier.utils

import android.content.Context
import android.content.Intent

object ReadPercentBroadcaster {

    fun sendReadPercent(context: Context, summaryId: Int, percent: Int) {
        val intent = Intent()
        intent.putExtra("summary_id", summaryId)
        intent.putExtra("percent", percent)
        intent.action = "com.prinevia.flieraction_update_read_percent"

        context.sendBroadcast(intent)
    }
}
