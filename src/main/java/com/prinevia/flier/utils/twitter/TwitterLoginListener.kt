/*
 * Callbacks for failed sign-in, successful sign-in, and loaded profile data.
 */
package com.prinevia.flier.utils.twitter

interface TwitterLoginListener {
    fun onLoginFailure()
    fun onLoginSuccess(userName: String, userId: String)
    fun onUserDataLoaded(user: TwitterUser)
}
