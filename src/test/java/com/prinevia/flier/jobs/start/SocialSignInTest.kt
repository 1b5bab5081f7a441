/*
 * Checks social sign-in from the select-login page. Each test prepares the provider's SDK class to
 * answer the next sign-in, then taps that provider's layout with credentials cleared. It then
 * compares the key that PrefsHolder stored with the key of the user ApiStandIn holds as connected
 * to that id. With nothing prepared, taps on both layouts must add no user and leave no
 * credentials.
 */
package com.prinevia.flier.jobs.start

import com.prinevia.flier.start.AgainstStandIn
import com.facebook.login.LoginManager
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.jobs.start.Screens.binding
import com.prinevia.stub.api.ApiStandIn
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 9: Facebook and Twitter sign-in on the select-login page, POST /v3/user/connect/{type}. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest : AgainstStandIn() {

    private fun tapOnSelectLogin(layout: String) {
        // Cleared first so that credentials left by an earlier test cannot pass the checks that
        // follow.
        PrefsHolder.clearCredentials()
        Screens.tap(binding(Screens.fragment(Screens.selectLogin(), "SelectLoginFragment")), layout, 4000)
    }

    private fun connected(type: String, id: String) =
        ApiStandIn.withState { st -> st.users.firstOrNull { it.connects[type] == id } }

    @Test
    fun facebookSignInRegistersTheConnectedAccount() {
        // The nanoTime suffix makes each run's id new, so connected cannot match a user from an
        // earlier run.
        val id = "fb${System.nanoTime()}"
        LoginManager.signInNextForTest(id, "$id@example.com")
        tapOnSelectLogin("firstLayout")
        assertEquals(connected("facebook", id)!!.key, PrefsHolder.loadCredentials().key)
    }

    @Test
    fun twitterSignInRegistersTheConnectedAccount() {
        val id = System.nanoTime() % 1_000_000_000
        TwitterAuthClient.signInNextForTest(TwitterSession(id, "tw$id"))
        tapOnSelectLogin("secondLayout")
        assertEquals(connected("twitter", "$id")!!.key, PrefsHolder.loadCredentials().key)
    }

    @Test
    fun aCancelledSignInConnectsNothing() {
        val before = ApiStandIn.withState { it.users.size }
        tapOnSelectLogin("firstLayout")
        tapOnSelectLogin("secondLayout")
        assertEquals(before, ApiStandIn.withState { it.users.size })
        assertFalse(PrefsHolder.hasCredentials())
    }
}
