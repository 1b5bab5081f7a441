/*
 * Returns progress capped at 100, or 100 outright when the LiveData already holds 100 or more. For
 * example, progress 40 with a held value of 120 gives 100, and progress 40 with 60 or no value
 * gives 40.
 */
package com.prinevia.flier.billing.state

import androidx.lifecycle.LiveData

interface ProgressClamp {

    suspend fun calculateFixedPercent(data: LiveData<Int>, progress:Int): Int {
        val nonSyncProgress = if(progress > 100) 100 else {
            // Without a synced value the progress passes through unchanged
            var syncProgress = progress
            data.value?.let {
                syncProgress = if(it <100) progress else 100
            }
            syncProgress
        }

        return nonSyncProgress
    }

}
