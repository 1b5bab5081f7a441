/*
 * Drives the home feed, ranking, search, feature, release, school and facility screens under
 * Robolectric against ApiStandIn. Each test logs a user into ApiStandIn's state and starts screens
 * either from the launcher (tab) or from the intents the activities' own createIntent builds
 * (Home.open). Assertions read the texts AppStart collects, the intents that shadows record as
 * started, and ApiStandIn's state afterwards. Waiting is done by polling: Home.textsShowing and
 * the scroll loops settle the main looper in steps until the wanted text shows or a deadline
 * passes, so a missing text fails at an assertion instead of hanging. Tests that change shared
 * state (banners, the facility user, the base URL property, the Rx error handler) set it back
 * themselves.
 */
package com.prinevia.flier.jobs.home

import com.prinevia.flier.start.AgainstStandIn
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.prinevia.flier.activities.facility.ExternalFacilityActivity
import com.prinevia.flier.credentials.PrefsHolder
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import io.reactivex.plugins.RxJavaPlugins
import com.prinevia.flier.widget.WebDialog
import org.robolectric.RuntimeEnvironment
import com.prinevia.flier.App
import com.prinevia.flier.R
import com.prinevia.flier.activities.category.CategoryDetailActivity
import com.prinevia.flier.activities.feature.FeatureActivity
import com.prinevia.flier.activities.finduser.FindUserFragment
import com.prinevia.flier.apis.BaseApi
import com.prinevia.flier.apis.MemberApi
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.prinevia.flier.activities.feature.FeatureDetailActivity
import com.prinevia.flier.activities.list.ListSummaryByAuthorActivity
import com.prinevia.flier.activities.release.ReleaseDetailActivity
import com.prinevia.flier.activities.release.ReleaseListActivity
import com.prinevia.flier.activities.school.SchoolActivity
import com.prinevia.flier.activities.summary.SummaryListActivity
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.home.ListingType
import com.prinevia.flier.start.AppStart
import com.prinevia.stub.api.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit
import org.robolectric.RobolectricTestRunner

/** Jobs 15 to 22 (JOBS.md), each from the intent the app itself makes, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AgainstStandIn() {

    /**
     * A getter, not a stored value, so each read returns the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Matching is by substring, so a short prefix such as a genre label's first characters passes
     * against a longer text; the failure message lists every collected text.
     */
    private fun assertShows(texts: List<String>, vararg wanted: String) =
        wanted.forEach { w -> assertTrue("$w in $texts", texts.any { it.contains(w) }) }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call checks the next
     * activity started and the calls must follow the order of the taps; if nothing was started,
     * the null intent fails the class name comparison.
     */
    private fun assertStarted(cls: Class<*>, from: Activity): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(cls.name, it?.component?.className) }

    /** The app from its launcher, logged in, on the bottom tab tabId; gives the tab's texts once wanted show. */
    private fun tab(email: String, tabId: Int, vararg wanted: String): Pair<Activity, List<String>> {
        // Credentials must be stored before launch, so the app starts logged in instead of on its
        // login or tutorial screens.
        Home.login(email)
        val main = AppStart.launch()
        AppStart.tap(main.findViewById(tabId))
        // Uses textsShowing's default 10 second limit; if the wanted texts never show, it returns
        // whatever texts are there and the caller's assertion fails.
        return main to Home.textsShowing(main.window.decorView, wanted.toList())
    }

    @Test
    fun topFeedReachesAllNewsWhichOpensTheReleases() {
        Home.login("top@example.com")
        val main = AppStart.launch()
        // The home feed list; the all-news button lies near its end and is reached only by
        // scrolling.
        val feed = main.findViewById<RecyclerView>(R.id.epoxyRecyclerView)
        val allNews = app.getString(R.string.top_btn_release_more)
        // Deadline of 30 seconds for the feed to grow far enough to show the button.
        val end = System.currentTimeMillis() + 30000
        // Scrolls to the last item on every pass because the adapter's count can grow as answers
        // arrive; each 300 ms settle lets the app bind the new rows.
        while (Home.textView(feed, allNews) == null && System.currentTimeMillis() < end) {
            feed.scrollToPosition(feed.adapter!!.itemCount - 1)
            AppStart.settle(300)
        }
        // The tap goes to the text's parent view, not the text itself; if the button never
        // appeared, the `!!` fails here with NullPointerException.
        AppStart.tap(Home.textView(feed, allNews)!!.parent as View)
        assertStarted(ReleaseListActivity::class.java, main)
    }

    @Test
    fun authorListOpensASummary() {
        Home.login("author@example.com")
        // Author id 1 and the name go through the activity's own createIntent, and the list is
        // opened once the title has appeared.
        val (list, texts) = Home.open(ListSummaryByAuthorActivity.createIntent(app, 1, "Hana Mori"), "The Quiet Meeting")
        assertShows(texts, "The Quiet Meeting")
        // Home.row climbs from the title text to the RecyclerView's child, so the tap lands on the
        // whole row.
        AppStart.tap(Home.row(list.window.decorView, "The Quiet Meeting"))
        assertStarted(SummaryTopViewActivity::class.java, list)
    }

    @Test
    fun recommendedListShowsItsSummariesWithoutTheEmptyText() {
        Home.login("recommend@example.com")
        val (list, _) = Home.open(SummaryListActivity.createIntent(app, ListingType.RECOMMEND), "Small Moves, Big Markets")
        // onScreen = true keeps only texts actually visible, so an empty-state text that is
        // present but hidden does not count.
        val onScreen = AppStart.texts(list.window.decorView, onScreen = true)
        assertShows(onScreen, "Small Moves, Big Markets")
        // The recommend list's empty text must not be visible while its summaries are.
        assertFalse(onScreen.toString(), onScreen.contains(app.getString(R.string.summary_recommend_zero_item)))
    }

    @Test
    fun releaseListOpensAReleaseWithABody() {
        Home.login("release@example.com")
        // The wanted text makes open wait until the release row has loaded before the row is
        // looked up.
        val (list, _) = Home.open(ReleaseListActivity.createIntent(app), "Audio for five summaries")
        AppStart.tap(Home.row(list.window.decorView, "Audio for five summaries"))
        // The detail screen is started from the intent the list itself sent, so any extras the
        // list adds are carried along.
        val detail = assertStarted(ReleaseDetailActivity::class.java, list)
        assertShows(Home.open(detail, "Audio is here").second, "Audio is here")
    }

    @Test
    fun rankingTabSwitchesFromTheDailyToTheWeeklyList() {
        // Reads two days ago lift the last summary to the top of the weekly ranking, not the daily one.
        ApiStandIn.withState { st -> st.addUser("reader@example.com", "password123", "reader").history += List(3) { 112 to st.now() - TimeUnit.DAYS.toMillis(2) } }
        // Waits until the daily list's top title has arrived before switching tabs.
        val (main, _) = tab("ranking@example.com", R.id.navigation_ranking, "Small Moves, Big Markets")
        val zero = app.getString(R.string.summary_ranking_zero_item)
        // Index 0 is the daily tab with its expected top title, index 1 the weekly tab; the
        // two-day-old reads seeded above should put the last summary first only in the weekly
        // list.
        for ((period, top) in listOf("Small Moves, Big Markets", "Markets After Tomorrow").withIndex()) {
            AppStart.tap(main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(period)!!.view)
            // Draws a frame after the tab tap so the pager actually moves to the tab's page before
            // texts are read.
            AppStart.drawFrame(main.window.decorView)
            Home.textsShowing(main.window.decorView, listOf(top))
            val onScreen = AppStart.texts(main.window.decorView, onScreen = true)
            // The tab's label is taken from the ranking_periods array at the same index, so the
            // label and the list are checked together.
            assertShows(onScreen, app.resources.getStringArray(R.array.ranking_periods)[period], top)
            // For period 0 the title must be absent and for period 1 it must be present, so the
            // daily list cannot pass by showing the weekly ranking.
            assertEquals(onScreen.toString(), period == 1, onScreen.contains("Markets After Tomorrow"))
            assertFalse(onScreen.toString(), onScreen.contains(zero))
        }
    }

    @Test
    fun searchGenreCellOpensThatGenresSummaries() {
        // Opens the search tab and waits for a genre cell whose text starts with the shown label.
        val (main, _) = tab("category@example.com", R.id.navigation_search, "金融・")
        AppStart.tap(Home.row(main.window.decorView, "金融・"))
        // Opens the category screen from the intent the genre cell started, waiting for a title
        // expected in that genre.
        val (detail, texts) = Home.open(assertStarted(CategoryDetailActivity::class.java, main), "Numbers That Lie")
        // The blank view must be hidden once the genre's summaries have loaded.
        assertFalse(detail.findViewById<View>(R.id.mBlankView).isShown)
        assertShows(AppStart.texts(detail.window.decorView, onScreen = true), "Numbers That Lie")
        // Checked against all texts, visible or not, so the title must not be listed anywhere in
        // that genre's screen.
        assertFalse(texts.any { it.contains("The Quiet Meeting") })
    }

    @Test
    fun keywordSearchWithoutResultsSaysSoOnScreen() {
        val (main, _) = tab("keyword@example.com", R.id.navigation_search, "金融・")
        val box = main.findViewById<EditText>(R.id.edtSearch)
        // The box is tapped before typing, as a user would, so any focus handling the app does on
        // tap has already run.
        AppStart.tap(box)
        box.setText("zzzz")
        // Sends the keyboard's search action straight to the box, which is what starts the keyword
        // search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppStart.settle()
        // The home search's no-result text must be visible after the search returns nothing.
        assertShows(AppStart.texts(main.window.decorView, onScreen = true), app.getString(R.string.search_no_result_home))
    }

    @Test
    fun featureTabShowsTheFeaturesAndOpensOne() {
        val (main, texts) = tab("features@example.com", R.id.navigation_feature, "Spring reads")
        // Checks the texts textsShowing returned, which include both features once "Spring reads"
        // has loaded.
        assertShows(texts, "Autumn reads", "Spring reads")
        // Taps the first view with id lnFeature in the tree; its feature id must be 1, and
        // getIntExtra's default of 0 makes a missing extra fail too.
        AppStart.tap(main.findViewById(R.id.lnFeature))
        assertEquals(1, assertStarted(FeatureDetailActivity::class.java, main).getIntExtra("feature_id", 0))
    }

    @Test
    fun featureListShowsItsTypeAndOpensAFeatureByItsKey() {
        Home.login("feature@example.com")
        // The "pickup" key and false flag go through the activity's own createIntent; the list
        // waits for a feature of that key.
        val (list, texts) = Home.open(FeatureActivity.createIntent(app, "pickup", false), "Autumn reads")
        // A feature that must not appear in the pickup list, checked among all texts.
        assertFalse(texts.any { it.contains("Data habits") })
        assertFalse(list.findViewById<View>(R.id.tvNoResult).isShown)
        AppStart.tap(Home.row(list.window.decorView, "Autumn reads"))
        // The detail intent must carry the key the list was opened with.
        assertEquals("pickup", assertStarted(FeatureDetailActivity::class.java, list).getStringExtra("feature_key"))
    }

    @Test
    fun schoolThemeTapNamesTheTheme() {
        Home.login("school@example.com")
        // Waits until both theme rows have loaded before tapping.
        val (school, _) = Home.open(Intent(app, SchoolActivity::class.java), "Working well", "Reading numbers")
        // The row throttles taps against the uptime clock, which Robolectric starts near 0.
        AppStart.settle(1000)
        // Taps the row's first child rather than the row itself.
        AppStart.tap((Home.row(school.window.decorView, "Working well") as ViewGroup).getChildAt(0))
        // Fails with NullPointerException if no toast was shown, because getTextOfLatestToast then
        // returns null.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Working well"))
    }

    @Test
    fun userSearchFollowsTheRecommendedMember() {
        // Keeps the returned user, whose follows are read below from ApiStandIn's state.
        val user = Home.login("finder@example.com")
        val main = AppStart.launch() as FragmentActivity
        AppStart.tap(main.findViewById(R.id.navigation_search))
        // Tab 1 of the search tab layout is the user search, whose list shows recommended members.
        AppStart.tap(main.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(1)!!.view)
        Home.textsShowing(main.window.decorView, listOf("@aki_reads"))
        // Draws a frame so the user list is laid out before its row is looked up.
        AppStart.drawFrame(main.window.decorView)
        // Finds followBtn inside the row that shows the handle, not the first followBtn in the
        // window.
        AppStart.tap(Home.row(main.window.decorView, "@aki_reads").findViewById(R.id.followBtn))
        ApiStandIn.withState { st ->
            val aki = st.userBySrp("aki_reads")!!
            // Either result passes: following directly, or a pending request on the member, since
            // the outcome depends on whether that member's account accepts follows directly.
            assertTrue(aki.id in user.follows || user.id in aki.requests)
        }
    }

    @Test
    fun userSearchAsksAPageThatFailedAgainOnTheNextPull() {
        Home.login("puller@example.com")
        // Adds 45 members named "Puller 0" to "Puller 44" with empty email and password, so the
        // recommended and search lists have a second page to pull.
        ApiStandIn.withState { st -> repeat(45) { st.addUser("", "", "Puller $it") } }
        val main = AppStart.launch() as FragmentActivity
        AppStart.tap(main.findViewById(R.id.navigation_search))
        AppStart.tap(main.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(1)!!.view)
        Home.textsShowing(main.window.decorView, listOf("@aki_reads"))
        // The user search screen is a child fragment of one of the activity's fragments; single()
        // fails if none or more than one is found.
        val finder = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FindUserFragment>().single()
        val pull = finder.requireView().findViewById<TwinklingRefreshLayout>(R.id.mRefreshLayout)
        // The address the app's APIs use, saved so it can be put back after each offline pull.
        val online = System.getProperty(BaseApi.BASE_URL_PROPERTY)
        // Binding port 0 gets a free local port and use closes it at once, so the URL points at a
        // port nothing listens on and requests to it fail.
        val offline = java.net.ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        // The next page is pulled once while the network is down, then once more when it is back.
        fun pullOfflineThenOnline() {
            // Each pull waits for settle before the address changes, so the offline request has
            // finished failing before the online one starts.
            System.setProperty(BaseApi.BASE_URL_PROPERTY, offline)
            pull.startLoadMore()
            AppStart.settle()
            System.setProperty(BaseApi.BASE_URL_PROPERTY, online)
            pull.startLoadMore()
            AppStart.settle()
        }
        // A separate client for the same member API, used only to ask the expected pages directly.
        val members = MemberApi().createMemberService()
        pullOfflineThenOnline()
        // The expected list is pages 1 and 2 in order; if the failed page had been skipped or kept
        // as loaded, the app's list would miss or repeat those members.
        val recommended = (1..2).flatMap { members.getRecommendMemberList(it).blockingFirst().members }.map { it.srp_id }
        // Only the srp ids are compared, so the order and count of loaded members must match
        // exactly.
        assertEquals(recommended, finder.userRepository.getLoadedMembers().map { it.srp_id })

        // Returns the list to its top before the search, so the search starts from the first rows.
        finder.requireView().findViewById<RecyclerView>(R.id.userListView).scrollToPosition(0)
        AppStart.settle(300)
        val box = finder.requireView().findViewById<EditText>(R.id.editUserSearch)
        box.setText("Puller")
        // Sends the search action, which replaces the recommended list with search results for
        // "Puller".
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppStart.settle()
        // Same offline-then-online pull, now on the search results' next page.
        pullOfflineThenOnline()
        val found = (1..2).flatMap { members.getMemberSearch("Puller", it).blockingFirst().members }.map { it.srp_id }
        // The search results must be exactly the first two pages of the search, asked again after
        // the failed pull.
        assertEquals(found, finder.userRepository.getSearchResults().map { it.srp_id })
    }

    @Test
    fun facilityWifiOffersToConnectAndSwapsInTheFacilityKeys() {
        Home.login("visitor@example.com")
        // Registers the second user as ApiStandIn's facility, and keeps it to compare its key and
        // secret at the end.
        val facility = ApiStandIn.withState { st -> st.addUser("facility@example.com", "password123", "facility").also { st.facility = it } }
        AppStart.launch()
        // Robolectric creates no manifest providers, so the process lifecycle's ON_START is handed on here.
        (app as App).onApplicationStart()
        // The app's network callback hears of a Wi-Fi network.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // A shadow network with the id shown, made Wi-Fi by the capabilities set for it below.
        val network = ShadowNetwork.newInstance(7)
        connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // Asserts the app registered a network callback, since the loop below would otherwise call
        // nothing and the test could not see why.
        assertFalse(connectivity.networkCallbacks.isEmpty())
        // Hands the Wi-Fi network to every registered callback, as the system would when it
        // connects.
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        AppStart.settle()
        // The activity is started from the application context, so the intent is taken from the
        // application's shadow, not an activity's.
        val toFacility = shadowOf(app).nextStartedActivity
        assertEquals(ExternalFacilityActivity::class.java.name, toFacility.component!!.className)
        // No wanted texts are given, so textsShowing returns after its first settle, since all()
        // of an empty list is true.
        val (screen, _) = Home.open(toFacility)
        assertShows(AppStart.texts(screen.window.decorView, onScreen = true), app.getString(R.string.connect_facility_main_description))
        // The first Button in the screen's tree is taken as the connect button.
        val button = AppStart.find(screen.window.decorView, Button::class.java)!!
        // The area of a view that is visible on screen, in window coordinates, for the overlap
        // checks.
        fun rect(v: View) = Rect().also { v.getGlobalVisibleRect(it) }
        val (text, ok) = rect(screen.findViewById(R.id.tvMainDescription)) to rect(button)
        // The description text and the button must not overlap on screen.
        assertFalse("$text under $ok", Rect.intersects(text, ok))
        val (bar, heading) = rect(screen.findViewById(R.id.toolbarTitle)) to rect(screen.findViewById(R.id.tvTitle))
        // The toolbar title and the screen's heading must not overlap either.
        assertFalse("$bar over $heading", Rect.intersects(bar, heading))
        AppStart.tap(button)
        // After connecting, the stored credential string must be the facility user's key followed
        // by its secret.
        assertEquals(facility.key + facility.secret, PrefsHolder.getCredentialString())
        (app as App).onApplicationStop()
        // Clears the facility so ApiStandIn no longer offers it.
        ApiStandIn.withState { it.facility = null }
    }

    @Test
    fun featureTabLeftBeforeItsFeaturesArriveShowsNoErrorAndThemOnReturn() {
        Home.login("leaver@example.com")
        val main = AppStart.launch()
        // Both clicks run with no settle between them, so the feature tab is left before its
        // request has answered.
        main.findViewById<View>(R.id.navigation_feature).performClick()
        main.findViewById<View>(R.id.navigation_home).performClick()
        // Lets the feature answer arrive after the tab has already been left.
        AppStart.settle()
        // No WebDialog may be showing after the late answer arrives.
        assertFalse(ShadowDialog.getShownDialogs().any { it is WebDialog && it.isShowing })
        AppStart.tap(main.findViewById(R.id.navigation_feature))
        // Back on the feature tab, the features must still load and show.
        assertShows(Home.textsShowing(main.window.decorView, listOf("Spring reads")), "Spring reads")
    }

    @Test
    fun featureListTurnedBeforeItsFeaturesArriveShowsThem() {
        Home.login("turner@example.com")
        val errors = mutableListOf<Throwable>()
        // Collects errors that RxJava's plugin hook receives, such as ones that can no longer
        // reach a subscriber, instead of letting them crash the test thread.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            // recreate() runs right after setup(), so the first instance is destroyed before its
            // features arrive and the new instance must load them.
            val list = Robolectric.buildActivity(FeatureActivity::class.java, FeatureActivity.createIntent(app, "pickup", false)).setup().recreate().get()
            assertShows(Home.textsShowing(list.window.decorView, listOf("Autumn reads")), "Autumn reads")
        } finally {
            // Puts back RxJava's default error handling even when the assertion above fails.
            RxJavaPlugins.reset()
        }
        // Checked after reset, so the collected list is complete.
        assertTrue(errors.toString(), errors.isEmpty())
    }

    @Test
    fun schoolThemesShowTheReadingNumbersOnceLoaded() {
        Home.login("schoolstat@example.com")
        val stat = app.getString(R.string.school_themes_stat_title)
        // Both the theme and the stat title must appear, so the reading numbers load along with
        // the themes.
        assertShows(Home.open(Intent(app, SchoolActivity::class.java), "Working well", stat).second, "Working well", stat)
    }

    @Test
    fun topFeedWithoutBannersStillReachesAllNews() {
        // Keeps a deep copy of the banners and replaces them with an empty JsonArray, so the
        // restore below puts back the original contents.
        val banners = ApiStandIn.withState { st -> st.arr("banners").deepCopy().also { st.c.add("banners", com.google.gson.JsonArray()) } }
        // The finally block restores the banners even if the feed never reaches the button.
        try {
            Home.login("nobanner@example.com")
            val feed = AppStart.launch().findViewById<RecyclerView>(R.id.epoxyRecyclerView)
            val allNews = app.getString(R.string.top_btn_release_more)
            val end = System.currentTimeMillis() + 30000
            // Same scroll-to-the-end loop as the first test, now with an empty banner section in
            // the feed.
            while (Home.textView(feed, allNews) == null && System.currentTimeMillis() < end) {
                feed.scrollToPosition(feed.adapter!!.itemCount - 1)
                AppStart.settle(300)
            }
            assertTrue(Home.textView(feed, allNews) != null)
        } finally {
            // Puts the saved banners back under the same key.
            ApiStandIn.withState { st -> st.c.add("banners", banners) }
        }
    }
}
