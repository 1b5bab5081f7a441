/*
 * Opens SubscriptionActivity as a logged-in user, acts on its SubscriptionFragment binding and
 * reads the user's course through ApiStandIn. PlayStoreStandIn supplies the store's purchases, and
 * resetting them to null after each test keeps one test's purchase out of the next. A buy with no
 * purchase, or a restore with none, leaves course 1. A restore with a gold purchase whose token
 * was passed to ApiStandIn.verifyPurchase ends at course 3.
 */
package com.prinevia.flier.jobs.start

import com.prinevia.flier.start.AgainstStandIn
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import com.prinevia.flier.activities.account.SubscriptionActivity
import com.prinevia.flier.jobs.start.Screens.binding
import com.prinevia.flier.start.AppStart.Companion.texts
import com.prinevia.stub.api.ApiStandIn
import com.prinevia.stub.api.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 13: the subscription screen (plans from the store, buy, restore), unpaid unless the test gives a purchase. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest : AgainstStandIn() {
    companion object {
        const val GOLD = "com.prinevia.flier.playstore.gold"

    }

    @After fun noPurchase() = PlayStoreStandIn.setPurchasesForTest(null)

    private fun course(user: User) = ApiStandIn.withState { user.course }

    private fun screen(): SubscriptionActivity =
        Screens.open(SubscriptionActivity::class.java, SubscriptionActivity.createIntent(Screens.app), 3000)

    private fun form(screen: SubscriptionActivity) = binding(Screens.fragment(screen, "SubscriptionFragment"))

    @Test
    fun showsTheStorePlansAndACancelledBuyStaysUnpaid() {
        val user = Screens.loggedIn()
        val screen = screen()
        val shown = texts(screen.window.decorView)
        // The message lists every text on the screen, so a missing price shows what was drawn
        // instead.
        assertTrue(shown.toString(), shown.any { it.contains("¥2,000") } && shown.any { it.contains("¥500") })
        Screens.tap(form(screen), "upgradeGoldCell")
        // Tapped after the gold cell is selected; with no purchase given, the buy ends without one
        // and the course stays 1.
        Screens.tap(form(screen), "upgradeButton", 3000)
        assertEquals(1, course(user))
    }

    @Test
    fun restoreWithAStorePurchaseUpgradesTheAccount() {
        val user = Screens.loggedIn()
        val token = "tok${System.nanoTime()}"
        PlayStoreStandIn.setPurchasesForTest(listOf(Purchase(listOf(GOLD), token, false)))
        ApiStandIn.verifyPurchase(token, GOLD)
        Screens.tap(form(screen()), "footerText", 4000)
        assertEquals(3, course(user))
    }

    @Test
    fun restoreWithoutAPurchaseChangesNothing() {
        val user = Screens.loggedIn()
        Screens.tap(form(screen()), "footerText", 3000)
        assertEquals(1, course(user))
    }
}
