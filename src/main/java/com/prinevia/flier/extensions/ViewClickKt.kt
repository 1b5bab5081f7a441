/*
 * Wraps a click listener so that taps arriving within the interval after the last accepted tap are
 * dropped.
 */
@file:JvmName("ViewClickKt")

package com.prinevia.flier.extensions

import android.os.SystemClock
import android.view.View

/**
 * View.OnClickListeer の連打対策を実装
 */
fun setThrottledClickListener(view: View, listener: View.OnClickListener) {
    view.setOnClickListener(ThrottledClickListener(listener))
}

private class ThrottledClickListener(
    private val listener: View.OnClickListener,
    private val interval: Long = 1000 // default(1000ms)
) : View.OnClickListener {

    /**
     * This timestamp is per listener instance, so views wrapped separately throttle independently.
     */
    private var lastClick = 0L

    override fun onClick(v: View) {
        // With clicks at 5000 and 5600 ms, the second is dropped and lastClick stays 5000, so a
        // click at 6000 passes.
        if (SystemClock.elapsedRealtime() - lastClick < interval) {
            return
        }
        // The timestamp is recorded before the callback runs, so the interval counts from the tap,
        // not from when the listener finishes.
        lastClick = SystemClock.elapsedRealtime()
        listener.onClick(v)
    }
}
