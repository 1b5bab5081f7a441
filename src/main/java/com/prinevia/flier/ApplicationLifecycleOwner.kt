/*
 * Process lifecycle observer that logs each lifecycle event and forwards only ON_RESUME to an
 * optional LifecycleDispatcher. setDispatcher replaces the current dispatcher and
 * releaseDispatcher clears it. When no dispatcher is set, a resume is only logged.
 */
package com.prinevia.flier

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.prinevia.flier.utils.logger

class ApplicationLifecycleOwner : LifecycleObserver {

    /**
     * Holds at most one dispatcher, and a later setDispatcher call replaces the earlier one.
     */
    private var dispatcher: LifecycleDispatcher? = null

    interface LifecycleDispatcher {

        fun onAppResumed()

    }

    fun releaseDispatcher() {
        with(logger) {
            log("Release dispatcher")
        }

        dispatcher = null
    }

    fun setDispatcher(applicationLifecycleDispatcher: LifecycleDispatcher) {
        with(logger) {
            log("Set dispatcher: $applicationLifecycleDispatcher")
        }

        dispatcher = applicationLifecycleDispatcher
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onApplicationCreate() {
        logger.log("_onCreate")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onApplicationDestroy() {
        logger.log("_onDestroy")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onApplicationPause() {
        logger.log("_onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onApplicationResume() {
        logger.log("_onResume")
        // The safe call makes a resume with no dispatcher set do nothing beyond the log.
        dispatcher?.onAppResumed()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationStart() {
        logger.log("_onStart")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationStop() {
        logger.log("_onStop")
    }

}
