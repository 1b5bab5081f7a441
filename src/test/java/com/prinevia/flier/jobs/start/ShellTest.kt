/*
 * Launches the app through AppStart.launch and checks two start paths through the Screens helpers
 * and Prefs. A notification from another user, added before launch, makes the bell's unread mark
 * show; tapping the bell must open the notification list and hide the mark. When logged out, the
 * tutorial's fifth page links the terms without setting tutorial_done, and its next button moves
 * to the last page and sets it.
 */
package com.prinevia.flier.jobs.start

import com.prinevia.flier.start.AgainstStandIn
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.activities.notification.NotificationListActivity
import com.prinevia.flier.activities.tutorial.TutorialActivity
import com.prinevia.flier.jobs.start.Screens.binding
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.start.AppStart.Companion.find
import com.prinevia.flier.start.AppStart.Companion.settle
import com.prinevia.flier.utils.Prefs
import com.prinevia.stub.api.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 6 and 7: the notification bell of the logged-in shell, and the first tutorial of a logged-out start. */
@RunWith(RobolectricTestRunner::class)
class ShellTest : AgainstStandIn() {

    @Test
    fun bellShowsTheUnreadMarkAndOpensTheNotificationList() {
        val user = Screens.loggedIn()
        // The sender is the first user who is not the recipient; if there is no such user, first
        // throws and the test fails here.
        ApiStandIn.withState { st -> st.notify(user.id, 7, st.users.first { it.id != user.id }.id) }
        val main = AppStart.launch() as MainActivity
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.itemNotificationOn).visibility)
        AppStart.tap(main.findViewById<View>(R.id.itemNotification), 500)
        assertEquals(NotificationListActivity::class.java.name, Screens.nextName(main))
        assertEquals(View.GONE, main.findViewById<View>(R.id.itemNotificationOn).visibility)
    }

    @Test
    fun firstTutorialLinksTheTermsAndIsDoneOnItsLastPage() {
        val tutorial = AppStart.launch() as TutorialActivity
        val pager = find(tutorial.window.decorView, ViewPager::class.java)!!
        assertEquals(6, pager.adapter!!.count)
        // Index 4 is the fifth of six pages; jumping there without smooth scrolling and then
        // settling lets that page's fragment show before its binding is used.
        pager.setCurrentItem(4, false)
        settle(300)
        Screens.tap(binding(Screens.fragment(tutorial, "IntroFragment")), "termsOfService", 500)
        assertEquals(DocumentDetailActivity::class.java.name, Screens.nextName(tutorial))
        assertFalse(Prefs.getBoolean("tutorial_done", false))
        Screens.tap(binding(Screens.fragment(tutorial, "IntroFragment")), "nextButton", 500)
        assertEquals(5, pager.currentItem)
        assertTrue(Prefs.getBoolean("tutorial_done", false))
    }
}
