/*
 * Turns FacebookSession callbacks into FacebookEvent values for one optional listener, passing
 * profile data only with PROFILE_RECEIVED. The session helper is created on the first read of
 * facebookHelper and reused after that.
 */
package com.prinevia.flier.activities.social

import androidx.fragment.app.FragmentActivity
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.session.FacebookSession
import com.prinevia.flier.utils.session.SessionCallback
import com.prinevia.flier.utils.session.SessionInfo

class FacebookLoginHandler constructor(private val activity: FragmentActivity): SessionCallback {
    enum class FacebookEvent {
        FAIL, SUCCESS, PROFILE_RECEIVED, SIGN_OUT
    }

    private var facebookHelperBacking: FacebookSession? = null
    /**
     * Lazily builds the session with this handler as its callback and the profile fields to
     * request; later reads return the same instance.
     */
    val facebookHelper: FacebookSession
        get() {
            if (facebookHelperBacking == null) {
                facebookHelperBacking = FacebookSession(
                        this,
                        "id,name,email,gender,birthday,picture,cover",
                        activity)
            }

            return facebookHelperBacking!!
        }

    /**
     * Events raised while no listener is set are dropped; setting a new listener replaces the old
     * one.
     */
    private var listener: ((FacebookEvent, SessionInfo?) -> Unit)? = null

    fun setListener(listener: ((FacebookEvent, SessionInfo?) -> Unit)?) {
        this.listener = listener
    }

    /**
     * The session's onStart callback reaches the listener as SIGN_OUT with no data.
     */
    override fun onStart() {
        LoggerHolder.logger.debug("onFbSignOut")
        listener?.invoke(FacebookEvent.SIGN_OUT, null)
    }

    override fun onData(facebookUser: SessionInfo) {
        LoggerHolder.logger.debug("onFbProfileReceived, facebookUser: $facebookUser")
        listener?.invoke(FacebookEvent.PROFILE_RECEIVED, facebookUser)
    }

    override fun onComplete() {
        LoggerHolder.logger.debug("onFbSignInSuccess")
        listener?.invoke(FacebookEvent.SUCCESS, null)
    }

    override fun onError() {
        LoggerHolder.logger.error("onFbSignInFail")
        listener?.invoke(FacebookEvent.FAIL, null)
    }

    companion object FacebookCompanion {}
}
