package com.prinevia.flier.utils.session

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.prinevia.flier.utils.LoggerHolder

/**
 * Facebook sign-in for one screen. It reports to the callback as FacebookLoginHandler reads it:
 * onComplete when the sign-in succeeded, onError when it failed or was cancelled, onData with the
 * profile (title = email, message = id) and onStart when the previous session was signed out.
 */
class FacebookSession(
    private val callback: SessionCallback,
    private val fields: String,
    private val activity: FragmentActivity
) {
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    init {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                LoggerHolder.logger.log("fb:signIn:success")
                callback.onComplete()
                fetchProfile(result.accessToken)
            }

            override fun onCancel() {
                LoggerHolder.logger.log("fb:signIn:cancel")
                callback.onError()
            }

            override fun onError(error: FacebookException) {
                LoggerHolder.logger.log("fb:signIn:error: $error")
                callback.onError()
            }
        })
    }

    /**
     * Asks for the configured fields of the signed-in account; the result comes back in
     * onActivityResult's callback.
     */
    fun signIn(fragment: Fragment) {
        LoginManager.getInstance().logInWithReadPermissions(fragment, listOf("public_profile", "email"))
    }

    /**
     * Signs out any earlier session, so the next sign-in asks for the account again.
     */
    fun restoreSession() {
        LoginManager.getInstance().logOut()
        callback.onStart()
    }

    /**
     * The host has to forward its result here, or the sign-in callback never fires.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun fetchProfile(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken) { profile, _ ->
            if (profile == null) {
                LoggerHolder.logger.log("fb:profile: none")
                callback.onError()
                return@newMeRequest
            }
            val info = SessionInfo()
            info.sessionId = accessToken.token
            info.title = profile.optString("email")
            info.message = profile.optString("id")
            info.extras = profile
            callback.onData(info)
        }
        request.parameters = Bundle().apply { putString("fields", fields) }
        request.executeAsync()
    }
}
