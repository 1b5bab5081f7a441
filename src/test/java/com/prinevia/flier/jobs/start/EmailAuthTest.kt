/*
 * Registers and logs in through the tutorial's select-login page and the form it starts. submit
 * taps the login or register text and fills the email and password views of the form screen's
 * first fragment, found by reflection on its binding. It then taps titleText and waits for a
 * WebDialog. Each outcome is judged by the key the app saved and by the text loaded into that
 * dialog's web view.
 */
package com.prinevia.flier.jobs.start

import com.prinevia.flier.start.AgainstStandIn
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.jobs.start.Screens.app
import com.prinevia.flier.jobs.start.Screens.binding
import com.prinevia.flier.jobs.start.Screens.view
import com.prinevia.flier.utils.PasswordEncoder
import com.prinevia.flier.widget.WebDialog
import com.prinevia.stub.api.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 8: email register and login, from the tutorial's select-login page through EmailRegisterAndLoginActivity. */
@RunWith(RobolectricTestRunner::class)
class EmailAuthTest : AgainstStandIn() {

    /** Taps the select-login page's text ("firstText" login, "secondText" register), fills the form and submits it. */
    private fun submit(choice: String, email: String, password: String): FragmentActivity {
        val tutorial = Screens.selectLogin()
        // Screens.binding reads the fragment's private binding field by reflection, walking up
        // superclasses until one declares it.
        Screens.tap(binding(Screens.fragment(tutorial, "SelectLoginFragment")), choice)
        val screen = Screens.next(tutorial) as FragmentActivity
        // The form screen's first fragment holds the form.
        val form = binding(screen.supportFragmentManager.fragments.first())
        (view(form, "etMailAddress") as TextView).text = email
        (view(form, "etPassword") as TextView).text = password
        Screens.tap(form, "titleText", 500)
        Screens.until { ShadowDialog.getLatestDialog() is WebDialog }
        return screen
    }

    private fun popup(): WebDialog = ShadowDialog.getLatestDialog() as WebDialog

    private fun popupShows(stringId: Int) =
        assertTrue(shadowOf(popup().webView).lastLoadDataWithBaseURL.data.contains(app.getString(stringId)))

    @Test
    fun registerStoresTheNewAccountsKeyAndOpensMain() {
        val email = "reg-${System.nanoTime()}@example.com"
        val screen = submit("secondText", email, "password123")
        val user = ApiStandIn.withState { it.userByEmail(email)!! }
        assertEquals(user.key, PrefsHolder.loadCredentials().key)
        // Answers the popup as its page would, with "ok"; then the screen must have started
        // MainActivity.
        popup().callback.onMessage(popup(), "ok")
        assertEquals(MainActivity::class.java.name, Screens.nextName(screen))
    }

    /** A stand-in account with password "password123", logged in through the form with [password]. */
    private fun loginWith(password: String): com.prinevia.stub.api.User {
        val email = "login-${System.nanoTime()}@example.com"
        val user = ApiStandIn.withState { it.addUser(email, PasswordEncoder.encodePassword("password123").trim(), "login") }
        submit("firstText", email, password)
        return user
    }

    @Test
    fun loginStoresTheAccountsKey() {
        assertEquals(loginWith("password123").key, PrefsHolder.loadCredentials().key)
        popupShows(R.string.succeeded_login_fetch_info)
    }

    @Test
    fun wrongPasswordShowsTheFailureAndStoresNothing() {
        // The saved credentials, if any, must not carry this account's key.
        assertNotEquals(loginWith("password999").key, PrefsHolder.loadCredentials().key)
        popupShows(R.string.failed_email_login)
    }

    @Test
    fun registeringATakenEmailShowsTheFailure() {
        val email = "taken-${System.nanoTime()}@example.com"
        ApiStandIn.withState { it.addUser(email, "x", "taken") }
        submit("secondText", email, "password123")
        popupShows(R.string.failed_register)
    }
}
