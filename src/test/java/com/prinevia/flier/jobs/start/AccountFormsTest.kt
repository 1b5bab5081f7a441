package com.prinevia.flier.jobs.start

import com.prinevia.flier.start.AgainstStandIn
import android.content.Intent
import android.net.Uri
import com.prinevia.flier.activities.MainActivity
import android.view.View
import android.widget.EditText
import com.prinevia.flier.R
import com.prinevia.flier.activities.account.PasswordChangeFormActivity
import com.prinevia.flier.utils.PasswordEncoder
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.activities.account.ResignCancelPaidActivity
import com.prinevia.flier.activities.account.ResignGuideForGoogleActivity
import com.prinevia.flier.billing2.PaymentProvider
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.activities.review.PreReviewActivity
import com.prinevia.flier.activities.browser.MultiWebViewActivity
import org.robolectric.Shadows.shadowOf
import com.prinevia.flier.activities.account.PasswordResetFormActivity
import com.prinevia.flier.activities.account.PasswordResetRequestFormActivity
import com.prinevia.flier.activities.account.ProfileFormActivity
import com.prinevia.flier.activities.account.ResignFormActivity
import com.prinevia.flier.activities.account.ResignTopActivity
import com.prinevia.flier.activities.inquiry.InquiryFormActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.widget.WebDialog
import com.prinevia.stub.api.ApiStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs 10, 11, 12 and 14: password reset and change, the profile form, resign, the review question and the inquiry form.
 * Their pages post to window.AndroidNative; the tests post what the page's submit posts.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFormsTest : AgainstStandIn() {

    /**
     * Opens [cls] with a plain intent and settles 500 ms. It then waits until the web view has
     * loaded a page, so later Screens.page reads see the form rather than the empty string
     * returned before loading.
     */
    private fun <A : android.app.Activity> form(cls: Class<A>): A =
        Screens.open(cls, Intent(Screens.app, cls), 500).also { a -> Screens.until { Screens.page(a).isNotEmpty() } }

    /**
     * Builds the two-level message the form pages post: the outer object holds the action, and
     * "message" holds the fields as a JSON string, not as a nested object.
     */
    private fun inner(action: String, fields: Map<String, Any>) =
        JSONObject().put("action", action).put("message", JSONObject(fields).toString()).toString()

    @Test
    fun passwordResetRequestAndTheMailedLinkSetANewPassword() {
        val email = "reset-${System.nanoTime()}@example.com"
        // The account starts with password "x"; the end of the test waits for it to differ.
        val user = ApiStandIn.withState { it.addUser(email, "x", "reset") }
        val screen = Screens.open(PasswordResetRequestFormActivity::class.java, PasswordResetRequestFormActivity.createIntent(Screens.app))
        Screens.postFromPage(screen, inner("request", mapOf("email" to email)))
        // Polls for up to 15 seconds, the default of Screens.until, because until never fails on
        // timeout; the assert below repeats the check so a timeout fails the test there.
        Screens.until { ApiStandIn.withState { st -> st.resetRequests.any { it.first == email } } }
        assertTrue(ApiStandIn.withState { st -> st.resetRequests.any { it.first == email } })
        // Kept for the resetpwd link of the mail, which opens the reset form only for this email.
        Screens.until { AppPrefs.accessor.preferences.getString("resetpwd_email", "") == email }
        assertEquals(email, AppPrefs.accessor.preferences.getString("resetpwd_email", ""))
        // The mail's link, opened logged out, opens the reset form, which sends the new password with the link's token.
        val token = ApiStandIn.withState { st -> st.resetTokens.entries.first { it.value == email }.key }
        assertFalse(PrefsHolder.isLoggedIn)
        // Each call opens a fresh MainActivity with a VIEW intent for the url and settles 500 ms.
        val link = { url: String -> Screens.open(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)), 500) }
        // Any other link opened logged out opens nothing but the login prompt.
        assertEquals(null, Screens.nextName(link("flier://summary/2")))
        // Screens.next opens the activity MainActivity started, with that same intent, so the
        // link's token reaches the reset form.
        val reset = Screens.next(link("flier://resetpwd/$token"), 500)
        assertEquals(PasswordResetFormActivity::class.java, reset.javaClass)
        Screens.until { Screens.page(reset).isNotEmpty() }
        // Unlike the request, the reset action posts the new password as the plain message string,
        // not as inner JSON.
        Screens.postFromPage(reset, JSONObject().put("action", "reset").put("message", "newpass123").toString())
        Screens.until { ApiStandIn.withState { user.password } != "x" }
        assertEquals(PasswordEncoder.encodePassword("newpass123").filterNot { it.isWhitespace() }, ApiStandIn.withState { user.password })
    }

    @Test
    fun passwordResetRequestForAnUnknownEmailShowsTheError() {
        val screen = Screens.open(PasswordResetRequestFormActivity::class.java, PasswordResetRequestFormActivity.createIntent(Screens.app))
        Screens.postFromPage(screen, inner("request", mapOf("email" to "nobody-${System.nanoTime()}@example.com")))
        // The error arrives as a WebDialog, and that dialog becoming the latest one is the only
        // sign the request finished.
        Screens.until { ShadowDialog.getLatestDialog() is WebDialog }
        assertTrue(ShadowDialog.getLatestDialog() is WebDialog)
    }

    /** The password change screen as the editor opens it, with the token of the last GET /v3/user/info. */
    private fun changePassword(first: String, second: String): com.prinevia.stub.api.User {
        val user = Screens.loggedIn()
        ApiStandIn.withState { user.token = "t${System.nanoTime()}" }
        val screen = Screens.open(PasswordChangeFormActivity::class.java,
            PasswordChangeFormActivity.newIntent(Screens.app, ApiStandIn.withState { user.token }))
        screen.findViewById<EditText>(R.id.newPassword1).setText(first)
        // Focus goes to the repeat field, and then the background is tapped, as a user leaving the
        // field would, before the submit tap.
        screen.findViewById<EditText>(R.id.newPassword2).apply { setText(second); requestFocus() }
        AppStart.tap(screen.findViewById<View>(R.id.bgView), 100)
        AppStart.tap(screen.findViewById<View>(R.id.submitButton), 100)
        Screens.until { ShadowDialog.getLatestDialog() is WebDialog }
        return user
    }

    @Test
    fun passwordChangeStoresTheNewPassword() {
        val user = changePassword("newpassword1", "newpassword1")
        assertEquals(PasswordEncoder.encodePassword("newpassword1").trim(), ApiStandIn.withState { user.password })
    }

    @Test
    fun passwordChangeWithDifferentRepeatSendsNothing() {
        val user = changePassword("newpassword1", "newpassword2")
        assertEquals("x", ApiStandIn.withState { user.password })
    }

    @Test
    fun profileFormShowsTheAccountAndSavesTheChange() {
        val user = Screens.loggedIn()
        val screen = form(ProfileFormActivity::class.java)
        val page = Screens.page(screen)
        // The page reads the choices by index: the account, then roles, jobs, genders, prefs, favorites.
        val at = listOf(user.email, "\"roles\":[", "\"jobs\":[", "\"genders\":[", "\"prefs\":[", "\"favorites\":[").map { page.indexOf(it) }
        // Each marker must be found (index >= 0), and the indices must already be ascending; e.g.
        // [10, 40, 90, …] passes, while a missing prefs list gives -1 and fails. On failure the
        // list is the message.
        assertTrue(at.toString(), at.all { it >= 0 } && at == at.sorted())
        // Takes the token the page was rendered with; "token" : "abc" gives abc, and !! fails the
        // test if the page has none.
        val token = Regex("\"token\" *: *\"(\\w+)\"").find(page)!!.groupValues[1]
        // Posts the fields the page's submit sends: birth and the flags as numbers, the ids as
        // strings, and favorites as one comma-separated string.
        Screens.postFromPage(screen, inner("submit", mapOf("token" to token, "email" to user.email, "password" to "",
            "name" to "Renamed", "birth" to 1990, "gender_id" to "1", "pref_id" to "13", "job_id" to "2", "role_id" to "22",
            "favorites" to "1,2", "notification" to 1, "magazine1" to 0)))
        Screens.until { ApiStandIn.withState { user.name } == "Renamed" }
        assertEquals("Renamed" to 1990, ApiStandIn.withState { user.name to user.birth })
    }

    @Test
    fun resignFromTheTopPageRetiresTheAccountAndForgetsIt() {
        val user = Screens.loggedIn()
        val top = Screens.open(ResignTopActivity::class.java, Intent(Screens.app, ResignTopActivity::class.java))
        // The withdraw action carries no message; 100 ms is enough to queue the next screen before
        // Screens.next reads it.
        Screens.postFromPage(top, "{\"action\":\"withdraw\"}", 100)
        val resign = Screens.next(top, 500)
        assertEquals(ResignFormActivity::class.java, resign.javaClass)
        Screens.until { Screens.page(resign).isNotEmpty() }
        Screens.postFromPage(resign, inner("submit", mapOf("reasons" to "1,3", "text" to "bye")))
        Screens.until { ApiStandIn.withState { user.retired } && !PrefsHolder.hasCredentials() }
        // retireForm keeps each submitted form; the last one is this test's.
        assertEquals("1,3", ApiStandIn.withState { user.retireForm.last()["reasons"] })
        assertFalse(PrefsHolder.hasCredentials())
    }

    /** The resign top page of a user paying by [payType], after a start has stored the plan. */
    private fun resignTopOfAPaidUser(payType: Int): Pair<com.prinevia.stub.api.User, android.app.Activity> {
        val user = Screens.loggedIn()
        ApiStandIn.withState { user.course = 2; user.payType = payType }
        AppStart.launch()
        return user to Screens.open(ResignTopActivity::class.java, Intent(Screens.app, ResignTopActivity::class.java))
    }

    @Test
    fun paidResignTopCancelsThePaidPlan() {
        val (user, top) = resignTopOfAPaidUser(PaymentProvider.YAHOO.type)
        Screens.postFromPage(top, "{\"action\":\"cancel_paid\"}", 100)
        val cancel = Screens.next(top, 500)
        assertEquals(ResignCancelPaidActivity::class.java, cancel.javaClass)
        Screens.postFromPage(cancel, "{\"action\":\"confirm\"}")
        Screens.until { ApiStandIn.withState { user.cancelled } }
        // After the cancel, the account must be flagged cancelled and back on course 1; both are
        // read in one withState.
        assertEquals(true to 1, ApiStandIn.withState { user.cancelled to user.course })
    }

    @Test
    fun googlePaidUserIsSentToTheGoogleGuide() {
        val (_, top) = resignTopOfAPaidUser(PaymentProvider.GOOGLE.type)
        // nextName gives null when nothing was started, so this also fails if the top page opened
        // no screen.
        assertEquals(ResignGuideForGoogleActivity::class.java.name, Screens.nextName(top))
    }

    @Test
    fun reviewQuestionOnTheMainScreenLeavesItOpen() {
        Screens.loggedIn()
        val main = AppStart.launch() as MainActivity
        // Shows the survey dialog directly rather than waiting for the app to show it.
        main.showSurveyDialog()
        // Each tap looks up the latest dialog afresh, since the second button belongs to the
        // dialog the first tap brings up.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pre_review_yes), 100)
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_review_yes), 100)
        // The store intent carries the market details URI for the app's own package.
        assertEquals("market://details?id=${Screens.app.packageName}", shadowOf(main).nextStartedActivity.dataString)
        // The main screen must stay open after sending the user to the store.
        assertFalse(main.isFinishing)
    }

    @Test
    fun reviewQuestionLeadsToTheStorePageOrTheSurvey() {
        val user = Screens.loggedIn()
        val pre = Screens.open(PreReviewActivity::class.java, Intent(Screens.app, PreReviewActivity::class.java), 100)
        // nextName consumes the intent the "no" tap started, so Screens.next below sees only what
        // the "yes" tap starts.
        AppStart.tap(pre.findViewById<View>(R.id.pre_review_no), 100)
        assertEquals(MultiWebViewActivity::class.java.name, Screens.nextName(pre))
        AppStart.tap(pre.findViewById<View>(R.id.pre_review_yes), 100)
        val review = Screens.next(pre, 100)
        AppStart.tap(review.findViewById<View>(R.id.review_yes), 100)
        assertEquals("market://details?id=${Screens.app.packageName}", shadowOf(review).nextStartedActivity.dataString)
        // The app records in AppPrefs that the review was requested.
        assertTrue(AppPrefs.preferences.getBoolean("review_requested", false))
        Screens.until { ApiStandIn.withState { user.appRated } }
        assertTrue(ApiStandIn.withState { user.appRated })
    }

    @Test
    fun inquiryFormOffersTheInquiryTypesAndSendsTheInquiry() {
        Screens.loggedIn()
        val screen = form(InquiryFormActivity::class.java)
        // The loaded page must list this inquiry type label.
        assertTrue(Screens.page(screen).contains("Plans and payment"))
        val body = "help ${System.nanoTime()}"
        // Unlike the other forms, this page posts a flat JSON object with no action wrapper, and
        // the type goes as the string "2".
        Screens.postFromPage(screen, JSONObject(mapOf("email" to "me@example.com", "type" to "2", "body" to body)).toString())
        Screens.until { ApiStandIn.withState { st -> st.inquiries.any { it["body"] == body } } }
        assertEquals(2, ApiStandIn.withState { st -> st.inquiries.first { it["body"] == body }["type"] })
    }

    @Test
    fun passwordChangeWithTheFirstFieldEditedAfterTheRepeatSendsNothing() {
        val user = Screens.loggedIn()
        ApiStandIn.withState { user.token = "t${System.nanoTime()}" }
        val screen = Screens.open(PasswordChangeFormActivity::class.java,
            PasswordChangeFormActivity.newIntent(Screens.app, ApiStandIn.withState { user.token }))
        screen.findViewById<EditText>(R.id.newPassword1).setText("newpassword1")
        screen.findViewById<EditText>(R.id.newPassword2).apply { setText("newpassword1"); requestFocus() }
        AppStart.tap(screen.findViewById<View>(R.id.bgView), 100)
        // Editing the first field after leaving the repeat field makes the two differ again at
        // submit time, so nothing may be sent.
        screen.findViewById<EditText>(R.id.newPassword1).apply { requestFocus(); setText("newpassword9") }
        AppStart.tap(screen.findViewById<View>(R.id.submitButton), 100)
        // Waits at most 3 seconds rather than the default 15; the password check follows either
        // way.
        Screens.until(3000) { ShadowDialog.getLatestDialog() is WebDialog }
        assertEquals("x", ApiStandIn.withState { user.password })
    }
}
