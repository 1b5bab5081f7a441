package com.prinevia.flier.jobs.home

import com.prinevia.flier.start.AgainstStandIn
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.prinevia.flier.activities.facility.ExternalFacilityActivity
import com.prinevia.flier.activities.finduser.FindUserFragment
import com.prinevia.flier.credentials.PrefsHolder
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prinevia.flier.App
import com.prinevia.flier.R
import com.prinevia.flier.activities.category.CategoryDetailActivity
import com.prinevia.flier.activities.feature.FeatureActivity
import com.prinevia.flier.activities.list.ListRecentActivity
import com.prinevia.flier.activities.release.ReleaseListActivity
import com.prinevia.flier.activities.school.SchoolActivity
import com.prinevia.flier.start.AppStart
import com.prinevia.stub.api.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 15 to 22 (JOBS.md), each from the intent the app itself makes, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AgainstStandIn() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun assertShows(texts: List<String>, vararg wanted: String) =
        wanted.forEach { w -> assertTrue("$w in $texts", texts.any { it.contains(w) }) }

    /** Opens the screen of intent and checks that it shows every wanted text; gives its texts. */
    private fun assertOpens(intent: Intent, vararg wanted: String): List<String> =
        Home.open(intent, *wanted).second.also { assertShows(it, *wanted) }

    @Test
    fun topFeedShowsTheStandInsFeaturesAndSummaries() {
        Home.login("top@example.com")
        val main = AppStart.launch()
        assertShows(Home.textsShowing(main.window.decorView, listOf("Autumn reads", "Small Moves, Big Markets")), "Autumn reads", "Small Moves, Big Markets")
    }

    @Test
    fun recentListShowsTheNewestSummaries() {
        Home.login("recent@example.com")
        assertOpens(ListRecentActivity.createIntent(app), "Numbers That Lie")
    }

    @Test
    fun releaseListShowsTheReleases() {
        Home.login("release@example.com")
        assertOpens(ReleaseListActivity.createIntent(app), "Audio for five summaries", "Maintenance on Sunday night")
    }

    @Test
    fun categoryDetailShowsTheCategorysSummariesOnly() {
        Home.login("category@example.com")
        val texts = assertOpens(CategoryDetailActivity.newIntent(app, "Finance", 3), "Numbers That Lie")
        assertFalse(texts.any { it.contains("The Quiet Meeting") })
    }

    @Test
    fun featureListShowsTheFeaturesOfItsType() {
        Home.login("feature@example.com")
        val texts = assertOpens(FeatureActivity.createIntent(app, "pickup", false), "Autumn reads")
        assertFalse(texts.any { it.contains("Data habits") })
    }

    @Test
    fun schoolShowsTheThemes() {
        Home.login("school@example.com")
        assertOpens(Intent(app, SchoolActivity::class.java), "Working well", "Reading numbers")
    }

    @Test
    fun userSearchFollowsTheRecommendedMember() {
        val user = Home.login("finder@example.com")
        val main = AppStart.launch() as FragmentActivity
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_search
        Home.textsShowing(main.window.decorView, listOf("@aki_reads"))
        val finder = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is FindUserFragment }
        finder.requireView().findViewById<View>(R.id.followBtn).performClick()
        AppStart.settle()
        ApiStandIn.withState { st ->
            val aki = st.userBySrp("aki_reads")!!
            assertTrue(aki.id in user.follows || user.id in aki.requests)
        }
    }

    @Test
    fun facilityWifiOffersToConnectAndSwapsInTheFacilityKeys() {
        Home.login("visitor@example.com")
        val facility = ApiStandIn.withState { st -> st.addUser("facility@example.com", "password123", "facility").also { st.facility = it } }
        AppStart.launch()
        // Robolectric creates no manifest providers, so the process lifecycle's ON_START is handed on here.
        (app as App).onApplicationStart()
        // The app's network callback hears of a Wi-Fi network.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(7)
        connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        assertFalse(connectivity.networkCallbacks.isEmpty())
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        AppStart.settle()
        val toFacility = shadowOf(app).nextStartedActivity
        assertEquals(ExternalFacilityActivity::class.java.name, toFacility.component!!.className)
        val (screen, texts) = Home.open(toFacility)
        assertShows(texts, app.getString(R.string.connect_facility_main_description))
        AppStart.find(screen.window.decorView, Button::class.java)!!.performClick()
        AppStart.settle()
        assertEquals(facility.key + facility.secret, PrefsHolder.getCredentialString())
        (app as App).onApplicationStop()
        ApiStandIn.withState { it.facility = null }
    }
}
