/*
 * Turns TwitterLoginHelper callbacks into TwitterEvent values for one optional listener, creating
 * the helper on the first read of twitterHelper and reusing it after that. Only PROFILE_RECEIVED
 * carries a TwitterUser; the error and sign-in events pass null.
 */
package com.prinevia.flier.activities.social

import androidx.fragment.app.FragmentActivity
import com.prinevia.flier.R
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.twitter.TwitterLoginHelper
import com.prinevia.flier.utils.twitter.TwitterLoginListener
import com.prinevia.flier.utils.twitter.TwitterUser

class TwitterLoginHandler constructor(private val activity: FragmentActivity): TwitterLoginListener {
    enum class TwitterEvent {
        ERROR, SIGN_IN, PROFILE_RECEIVED
    }

    private var twitterHelperBacking: TwitterLoginHelper? = null
    /**
     * The helper receives the string resource IDs of the API and secret keys, not their values,
     * plus this handler as its listener.
     */
    val twitterHelper: TwitterLoginHelper
        get() {
            if (twitterHelperBacking == null) {
                twitterHelperBacking = TwitterLoginHelper(
                        R.string.twitter_api_key,
                        R.string.twitter_secret_key,
                        this,
                        activity)
            }

            return twitterHelperBacking!!
        }

    /**
     * With the default null listener, events are dropped.
     */
    private var listener: ((TwitterEvent, TwitterUser?) -> Unit)? = null
    fun setListener(listener: ((TwitterEvent, TwitterUser?) -> Unit)?) {
        this.listener = listener
    }

    override fun onLoginFailure() {
        LoggerHolder.logger.error("onTwitterError")
        listener?.invoke(TwitterEvent.ERROR, null)
    }

    override fun onLoginSuccess(userId: String, userName: String) {
        LoggerHolder.logger.debug("onTwitterSignIn: userId: $userId, userName: $userName")
        // The user id and name are only logged; the listener gets SIGN_IN without them and
        // receives user data only with PROFILE_RECEIVED.
        listener?.invoke(TwitterEvent.SIGN_IN, null)
    }

    override fun onUserDataLoaded(user: TwitterUser) {
        LoggerHolder.logger.debug("onTwitterProfileReceived: $user")
        listener?.invoke(TwitterEvent.PROFILE_RECEIVED, user)
    }

    companion object TwitterCompanion {}
}
