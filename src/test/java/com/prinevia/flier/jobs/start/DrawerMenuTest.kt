/*
 * Opens the logged-in main screen, finds the drawer row for a menu type in
 * NavigationMenu.menuItems, clicks it in the expandable list and returns which activity it
 * started. One main instance can serve several taps, because nextName removes each started intent
 * as it reads it.
 */
package com.prinevia.flier.jobs.start

import com.prinevia.flier.start.AgainstStandIn
import android.widget.ExpandableListView
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.activities.account.SubscriptionActivity
import com.prinevia.flier.activities.inquiry.InquiryFormActivity
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.menu.MenuType
import com.prinevia.flier.menu.NavigationMenu
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.start.AppStart.Companion.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: the drawer menu of the logged-in MainActivity (NavigationMenu, ExpandableMenuAdapter, NavigationManager). */
@RunWith(RobolectricTestRunner::class)
class DrawerMenuTest : AgainstStandIn() {

    /** Taps the drawer row of [type] (a group, or a child in its expanded group) and returns what it started. */
    private fun tapMenu(main: MainActivity, type: MenuType): String? {
        val list = main.findViewById<ExpandableListView>(R.id.mExpandableListView)
        val menu = NavigationMenu.menuItems
        // g is the group whose own type matches or which holds a child of that type; it is -1 when
        // none does, and menu[g] then throws.
        val g = menu.indexOfFirst { it.type == type || it.children?.any { c -> c.type == type } == true }
        // c is -1 for a group row, and the elvis also gives -1 when the group has no children.
        val c = menu[g].children?.indexOfFirst { it.type == type } ?: -1
        val packed = if (c < 0) ExpandableListView.getPackedPositionForGroup(g)
            else { list.expandGroup(g); ExpandableListView.getPackedPositionForChild(g, c) }
        // performItemClick at the flat position runs the list's click handling as a tap would.
        list.performItemClick(null, list.getFlatListPosition(packed), 0)
        // Settles a second so the started screen is queued before nextName reads it.
        settle(1000)
        return Screens.nextName(main)
    }

    private fun main(): MainActivity { Screens.loggedIn(); return AppStart.launch() as MainActivity }

    @Test
    fun planRowOpensTheSubscriptionScreen() {
        assertEquals(SubscriptionActivity::class.java.name, tapMenu(main(), MenuType.changePlan))
    }

    @Test
    fun documentAndInquiryRowsOpenTheirScreens() {
        val main = main()
        assertEquals(DocumentDetailActivity::class.java.name, tapMenu(main, MenuType.termsOfUse))
        assertEquals(InquiryFormActivity::class.java.name, tapMenu(main, MenuType.inquiry))
    }

    @Test
    fun logoutForgetsTheAccountAndRestartsMain() {
        val main = main()
        // Logout starts MainActivity again, and the stored credentials must be gone.
        assertEquals(MainActivity::class.java.name, tapMenu(main, MenuType.logout))
        assertFalse(PrefsHolder.hasCredentials())
    }
}
