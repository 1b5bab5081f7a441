/*
 * Wraps the Twitter SDK's sign-in for one activity. Construction configures and initializes the
 * SDK from two string resources and creates the auth client. signIn starts authorization, and the
 * activity must pass its results to onActivityResult for the callback to run. A successful sign-in
 * reports name and id to the listener, then requests the full profile through verifyCredentials;
 * that result arrives later through onUserDataLoaded. A failed profile request is only logged, so
 * the listener may never get user data.
 */
package com.prinevia.flier.utils.twitter

import android.app.Activity
import android.content.Intent
import com.prinevia.flier.utils.LoggerHolder
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User

class TwitterLoginHelper(
    consumerKeyResId: Int,
    consumerSecretResId: Int,
    private val listener: TwitterLoginListener,
    private val activity: Activity
) {
    /**
     * Assigned in init after Twitter.initialize, so the SDK is configured before the client is
     * made.
     */
    private val sessionManager: TwitterAuthClient

    private fun fetchUserData() {
        val twitterCore = TwitterCore.getInstance()
        val twitterApiClient = twitterCore.apiClient
        val service = twitterApiClient.accountService
        // Requests the email and entities with the profile and skips the latest status.
        val includeEmail = true
        val includeEntities = true
        val skipStatus = true

        service.verifyCredentials(includeEmail, includeEntities, skipStatus)
            .enqueue(object : Callback<User>() {
                // Only logs; no listener method is called.
                override fun failure(exception: TwitterException) {
                    LoggerHolder.logger.log("tw:getUserData:failure: $exception")
                }

                override fun success(userResult: Result<User>) {
                    val user = TwitterUser()
                    user.name = userResult.data.name
                    user.email = userResult.data.email
                    user.description = userResult.data.description
                    user.pictureUrl = userResult.data.profileImageUrlHttps
                    user.bannerUrl = userResult.data.profileBannerUrl
                    user.language = userResult.data.lang
                    user.commentId = userResult.data.id
                    listener.onUserDataLoaded(user)
                }
            })
    }

    init {

        val config = TwitterConfig.Builder(activity)
            .twitterAuthConfig(
                TwitterAuthConfig(
                    activity.resources.getString(consumerKeyResId),
                    activity.resources.getString(consumerSecretResId)
                )
            )
            .build()
        Twitter.initialize(config)

        sessionManager = TwitterAuthClient()
    }

    fun restoreSession() {
        // Cancels any authorization in progress on the auth client.
        sessionManager.cancelAuthorize()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Must be forwarded from the activity's own onActivityResult, since the authorize callback
        // is delivered from here.
        sessionManager.onActivityResult(requestCode, resultCode, data)
    }

    fun signIn() {
        sessionManager.authorize(activity, object : Callback<TwitterSession>() {
            override fun failure(exception: TwitterException) {
                LoggerHolder.logger.log("tw:performSignIn:failure: $exception")
                listener.onLoginFailure()
            }

            override fun success(result: Result<TwitterSession>) {
                val session: TwitterSession = result.data
                LoggerHolder.logger.log("tw:performSignIn:success: $session")
                // userId is a Long in the session and is passed on as its decimal string.
                listener.onLoginSuccess(session.userName, session.userId.toString())

                // Profile data is fetched only after onLoginSuccess has been called.
                this@TwitterLoginHelper.fetchUserData()
            }
        })
    }
}
