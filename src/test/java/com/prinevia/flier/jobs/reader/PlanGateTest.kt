/*
 * Drives SummaryTopViewActivity on summary 102 and checks what the plan gate lets two kinds of
 * user see and do. openPaidSummary creates a new user with the given course, stores its key and
 * secret, builds the reader and settles, then returns both the user and the activity. Each test
 * reads views from the activity's decor view and reads user state back inside
 * ApiStandIn.withState. With course 1 the pager holds two pages and no reading is recorded. With
 * course 2, btnRequestPermission on page 1 either grants permission or is refused, depending on
 * how many permitted entries the user already holds.
 */
package com.prinevia.flier.jobs.reader

import com.prinevia.flier.start.AgainstStandIn
import com.prinevia.flier.widget.ProgressDialog
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.prinevia.flier.R
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.utils.Prefs
import com.prinevia.stub.api.ApiStandIn
import com.prinevia.stub.api.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The reader's plan gate: a paid summary shows only what the stand-in's permission allows. */
@RunWith(RobolectricTestRunner::class)
class PlanGateTest : AgainstStandIn() {

    private fun openPaidSummary(course: Int): Pair<User, SummaryTopViewActivity> {
        // nanoTime makes each call pass an address that no earlier call in the run used.
        val user = ApiStandIn.withState { it.addUser("gate${System.nanoTime()}@example.com", "password123", "gate").also { u -> u.course = course } }
        PrefsHolder.saveKeyAndSecret(user.key, user.secret)
        // commit() writes synchronously, so the flag is in place before the activity below is
        // built.
        Prefs.preferences.edit().putBoolean("tutorial_done", true).commit()
        val intent = SummaryTopViewActivity.createIntent(RuntimeEnvironment.getApplication(), 102, false)
        val reader = Robolectric.buildActivity(SummaryTopViewActivity::class.java, intent).setup().get()
        AppStart.settle()
        return user to reader
    }

    @Test
    fun freeUserSeesOnlyTheFirstPageOfAPaidSummary() {
        val (user, reader) = openPaidSummary(1)
        val pager = AppStart.find(reader.window.decorView, ViewPager::class.java)!!
        // Course 1 gets exactly two pages for this summary.
        assertEquals(2, pager.adapter!!.count)
        val shown = AppStart.texts(reader.window.decorView)
        assertTrue(shown.toString(), shown.any { "Pick a narrow market." in it })
        assertFalse(shown.any { "Be first there." in it })
        // The gated summary must not appear in the user's reading history.
        assertFalse(ApiStandIn.withState { user.history.any { it.first == 102 } })
    }

    @Test
    fun silverUserRequestsPermissionAndTheSummaryOpens() {
        val (user, reader) = openPaidSummary(2)
        // Page 1 is the page the test expects btnRequestPermission on; passing false jumps there
        // without a smooth scroll.
        AppStart.find(reader.window.decorView, ViewPager::class.java)!!.setCurrentItem(1, false)
        AppStart.settle()
        AppStart.tap(reader.findViewById<View>(R.id.btnRequestPermission))
        assertTrue(ApiStandIn.withState { user.permitted.containsKey(102) })
        // Once permission is granted, the reader starts itself again rather than another screen.
        assertEquals(SummaryTopViewActivity::class.java.name, shadowOf(reader).nextStartedActivity.component!!.className)
    }

    @Test
    fun silverUserOverTheQuotaIsToldAndTheScreenFreed() {
        val (user, reader) = openPaidSummary(2)
        // Fills permitted up to silverQuota before the request. Keys start at 900, so none can
        // equal 102: with a quota of 3 the keys would be 900, 901 and 902.
        ApiStandIn.withState { st -> repeat(st.silverQuota) { user.permitted[900 + it] = st.now() } }
        AppStart.find(reader.window.decorView, ViewPager::class.java)!!.setCurrentItem(1, false)
        AppStart.settle()
        AppStart.tap(reader.findViewById<View>(R.id.btnRequestPermission))
        assertFalse(ApiStandIn.withState { user.permitted.containsKey(102) })
        // After the refusal, no ProgressDialog may still be showing.
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
    }
}
