/*
 * Callbacks for a session load: start, each SessionInfo received, completion, and error.
 */
package com.prinevia.flier.utils.session

interface SessionCallback {
    fun onStart()
    fun onData(sessionInfo: SessionInfo)
    fun onComplete()
    fun onError()
}
