package com.prinevia.flier.jobs.start

import com.prinevia.flier.start.AgainstStandIn
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.WebResourceRequest
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.activities.SplashActivity
import com.prinevia.flier.activities.account.PasswordResetFormActivity
import com.prinevia.flier.activities.browser.MultiWebViewActivity
import com.prinevia.flier.activities.campaign.CampaignDetailActivity
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.activities.tutorial.email.EmailRegisterAndLoginActivity
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.base.ApiWebActivity
import com.prinevia.flier.services.MyFirebaseMessagingService
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.start.AppStart.Companion.settle
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.widget.WebDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.prinevia.stub.api.ApiStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 4: flier:// links opened in MainActivity, push messages -> notification -> Splash -> Main -> target, device registration. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkPushTest : AgainstStandIn() {

    /** Every activity [from] started, in order. */
    private fun started(from: Activity): List<Intent> =
        generateSequence { shadowOf(from).nextStartedActivity }.toList()

    /**
     * Each call logs in a fresh account and opens a fresh MainActivity, so the returned list holds
     * only the intents this link caused.
     */
    private fun link(url: String): List<Intent> {
        Screens.loggedIn()
        val main = Screens.open(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)), 2500)
        return started(main)
    }

    @Test
    fun summaryAndDocumentLinksOpenTheirScreens() {
        // first throws when no started intent names the summary screen; a missing id extra reads
        // as 0 and fails the equality.
        val summary = link("flier://summary/2").first { it.component?.className == SummaryTopViewActivity::class.java.name }
        assertEquals(2, summary.getIntExtra(SummaryTopViewActivity.SUMMARY_ID_KEY, 0))
        assertTrue(link("flier://doc/4").any { it.component?.className == DocumentDetailActivity::class.java.name })
    }

    @Test
    fun campaignAndRegisterLinksOpenTheirScreensWhileLoggedIn() {
        val campaign = link("flier://campaigns/spring").first { it.component?.className == CampaignDetailActivity::class.java.name }
        // Opening the campaign screen with the intent main built checks that it does not finish
        // itself at once.
        assertFalse(Screens.open(CampaignDetailActivity::class.java, campaign).isFinishing)
        val register = link("flier://user/register").first { it.component?.className == EmailRegisterAndLoginActivity::class.java.name }
        assertFalse(Screens.open(EmailRegisterAndLoginActivity::class.java, register).isFinishing)
    }

    @Test
    fun aResetLinkAfterARequestOpensTheResetFormWithItsToken() {
        // Stores an email as a prior reset request would, so the link is accepted; without it the
        // next test expects an error popup.
        AppPrefs.accessor.preferences.edit().putString("resetpwd_email", "me@example.com").commit()
        val form = link("flier://resetpwd/abc").first { it.component?.className == PasswordResetFormActivity::class.java.name }
        // The link's last path segment arrives as the INTENT_TOKEN extra.
        assertEquals("abc", form.getStringExtra("INTENT_TOKEN"))
    }

    @Test
    fun aResetLinkWithoutARequestShowsTheErrorPopup() {
        // No started intent may name a class in the app's own package.
        assertTrue(link("flier://resetpwd/abc").none { it.component?.className?.startsWith("com.prinevia") == true })
        assertTrue(ShadowDialog.getShownDialogs().any { it is WebDialog })
    }

    @Test
    fun aStartPastTheReleaseDialogRegistersTheDevicesPushToken() {
        val user = Screens.loggedIn()
        ApiStandIn.withState { user.isConfirmed = true; user.isConfigured = true }
        Prefs.preferences.edit().putBoolean("is_confirmed", true).putBoolean("is_configured", true).commit()
        // Every device has an Android id (Robolectric's has none until set).
        Settings.Secure.putString(Screens.app.contentResolver, Settings.Secure.ANDROID_ID, "android-${user.id}")
        AppStart.launch()
        // Device entries are searched by value for this user's id; their keys are not used here.
        Screens.until { ApiStandIn.withState { st -> st.devices.values.any { it["user_id"] == user.id } } }
        val device = ApiStandIn.withState { st -> st.devices.values.first { it["user_id"] == user.id } }
        assertEquals("Android", device["platform"])
        // Some push token must have been sent as regid.
        assertTrue(device["regid"].toString().isNotEmpty())
    }

    @Test
    fun aPushMessageLeadsThroughSplashToTheSummary() {
        Screens.loggedIn()
        // Creates the service on its own, without an activity; handleIntent receives the extras a
        // message would carry.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Two messages: the second notification leads to its own summary, not to the first one's.
        for (id in listOf(2, 3)) {
            service.handleIntent(Intent().putExtra("title", "New $id").putExtra("body", "A summary")
                .putExtra("url", "https://www.app.example/summary/$id").putExtra("icon", ""))
            // Settles 50 ms after each message, so both notifications are posted before the
            // search.
            settle(50)
        }
        val nm = Screens.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Picks the second message's notification by its title.
        val second = shadowOf(nm).allNotifications.first { it.extras.getString(Notification.EXTRA_TITLE) == "New 3" }
        // savedIntent is the intent inside the notification's PendingIntent, the one a tap would
        // start.
        val tap = shadowOf(second.contentIntent).savedIntent
        val splash = Screens.open(SplashActivity::class.java, tap, 100)
        // Splash starts Main, and 2.5 seconds lets Main start the summary screen, whose id must be
        // 3, not 2.
        val main = Screens.next(splash, 2500)
        val summary = started(main).first { it.component?.className == SummaryTopViewActivity::class.java.name }
        assertEquals(3, summary.getIntExtra(SummaryTopViewActivity.SUMMARY_ID_KEY, 0))
    }

    /** A tap on a link of the screen's page, as its web view reports it. */
    private fun tapLink(screen: ApiWebActivity, url: String) {
        // A main-frame GET with a gesture, as a user's tap reports it, built so the screen's
        // client can be called directly.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Calls the screen's own WebViewClient as the web view would; its return value is not
        // checked.
        shadowOf(screen.webView).webViewClient.shouldOverrideUrlLoading(screen.webView, request)
    }

    @Test
    fun aMailLinkOnTheCampaignPageLeavesTheAppRunning() {
        val campaign = link("flier://campaigns/spring").first { it.component?.className == CampaignDetailActivity::class.java.name }
        // No assertion follows: the test passes when handling the mail link throws nothing.
        tapLink(Screens.open(CampaignDetailActivity::class.java, campaign), "mailto:info@example.com")
    }

    @Test
    fun aMailLinkOnADocumentPageLeavesTheAppRunning() {
        val document = link("flier://doc/4").first { it.component?.className == DocumentDetailActivity::class.java.name }
        tapLink(Screens.open(DocumentDetailActivity::class.java, document), "mailto:info@example.com")
    }

    @Test
    fun aLinkToTheSiteWithoutAPathOpensItInTheWebView() {
        // A link to the site without a path must start MultiWebViewActivity among the main
        // screen's intents.
        assertTrue(link("https://www.app.example").any { it.component?.className == MultiWebViewActivity::class.java.name })
    }
}
