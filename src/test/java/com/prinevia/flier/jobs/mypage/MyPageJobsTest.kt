/*
 * Runs my page, reading data, editing, follow list, member page and notification flows under
 * Robolectric against ApiStandIn. Each test first calls loggedIn, which seeds a user with fixed
 * follows and reads into ApiStandIn's state (plus any per-test seed), stores its credentials and
 * launches the app into main. Tests then open screens through the activities' createIntent and
 * move on through the intent each tap starts (next). They check both the texts shown and the
 * user's record in ApiStandIn. Opening a screen waits a fixed 2.5 seconds instead of polling for
 * texts.
 */
package com.prinevia.flier.jobs.mypage

import com.prinevia.flier.start.AgainstStandIn
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.github.mikephil.charting.charts.BarChart
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.memberspage.MemberPageTopActivity
import com.prinevia.flier.activities.mypage.MypageAccountInfoEditorActivity
import com.prinevia.flier.activities.mypage.MypageCommentDetailActivity
import com.prinevia.flier.activities.mypage.MypageEditorActivity
import com.prinevia.flier.activities.mypage.MypageFollowListActivity
import com.prinevia.flier.activities.mypage.MypageFollowerListActivity
import com.prinevia.flier.activities.mypage.MypageStatViewActivity
import com.prinevia.flier.activities.mypage.MypageTopActivity
import com.prinevia.flier.activities.notification.BizNotificationListActivity
import com.prinevia.flier.activities.notification.FollowRequestActivity
import com.prinevia.flier.activities.notification.NotificationListActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.widget.WebDialog
import com.prinevia.stub.api.Memo
import com.prinevia.stub.api.Recommend
import com.prinevia.stub.api.StandInState
import com.prinevia.stub.api.User
import com.prinevia.stub.api.ApiStandIn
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

/** Jobs 28 to 33: my page, reading data, editing, follow lists, member page, notifications. */
@RunWith(RobolectricTestRunner::class)
class MyPageJobsTest : AgainstStandIn() {

    /**
     * Taken once per test instance, and JUnit makes one instance per test; read times, memo times
     * and the month text below all use this value, so they agree.
     */
    private val now = System.currentTimeMillis()
    /**
     * Set only by loggedIn; tests that tap the bell in main must call loggedIn first, or lateinit
     * throws.
     */
    private lateinit var main: Activity
    /**
     * The `!!` fails the test if ApiStandIn has no member with that srp id.
     */
    private fun member(st: StandInState, srp: String) = st.userBySrp(srp)!!

    /** A user who follows Aki, is followed by Ben and has read summary 101 (free) and half of 102; logged in through the app's start. */
    private fun loggedIn(seed: (StandInState, User) -> Unit = { _, _ -> }): User {
        // The email includes st.id(), so repeated calls in one state never clash.
        val user = ApiStandIn.withState { st ->
            st.addUser("me${st.id()}@example.com", "password123", "Mina").also { u ->
                u.introduction = "I read maps"
                u.follows += member(st, "aki_reads").id
                // Ben following the new user makes Ben its follower, while Aki is only followed.
                member(st, "ben_notes").follows += u.id
                // Summary 101 is read fully and 102 halfway, both timed now, which is what the
                // reading counts and month below depend on.
                u.percent[101] = 100; u.readAt[101] = now; u.percent[102] = 50; u.readAt[102] = now
                // The seed runs last in the same withState block, so it can add to or overwrite
                // these defaults.
                seed(st, u)
            }
        }
        // Credentials and the tutorial flag are stored before the launch, so the app starts
        // straight into its main screen.
        PrefsHolder.saveKeyAndSecret(user.key, user.secret)
        Prefs.preferences.edit().putBoolean("tutorial_done", true).commit()
        main = AppStart.launch()
        return user
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // A fixed 2.5 second settle after setup gives the screen's loads time to answer before any
        // assertion.
        return Robolectric.buildActivity(cls, intent).setup().get().also { AppStart.settle(2500) }
    }

    /**
     * Gives the factory the application as its Context.
     */
    private fun open(make: (android.content.Context) -> Intent) = open(make(RuntimeEnvironment.getApplication()))

    /**
     * Returns the activity it tapped in, so taps can be chained, as in tap(tap(form, a), b).
     */
    private fun tap(a: Activity, id: Int): Activity { AppStart.tap(a.findViewById(id)); return a }

    private fun onScreen(a: Activity) = AppStart.texts(a.window.decorView, onScreen = true)

    /** Taps tab i, then draws a frame as the screen does: the pager's scroll to the page advances only in draws. */
    private fun tab(tabs: com.google.android.material.tabs.TabLayout, i: Int) {
        AppStart.tap(tabs.getTabAt(i)!!.view)
        AppStart.drawFrame(tabs)
        AppStart.settle()
    }

    /**
     * Opens the activity that a last started; the queue entry is consumed, and if nothing was
     * started the `!!` in open fails.
     */
    private fun next(a: Activity) = open(shadowOf(a).nextStartedActivity)

    /** The list row on screen that shows text. */
    private fun View.rowWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.getGlobalVisibleRect(android.graphics.Rect()) }
            .firstNotNullOf { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.parent is androidx.recyclerview.widget.RecyclerView } }

    /**
     * All texts in the window, on screen or not, unlike onScreen.
     */
    private fun texts(a: Activity) = AppStart.texts(a.window.decorView)

    /**
     * Reads or changes ApiStandIn's state inside its withState block, as the assertions below do.
     */
    private fun <T> state(block: (StandInState) -> T) = ApiStandIn.withState(block)

    @Test
    fun job28MyPageShowsTheUsersHeaderAndProfile() {
        loggedIn()
        val shown = texts(open { MypageTopActivity.createIntent(it) })
        // containsAll compares whole texts, so the name and introduction must each be a view's
        // full text.
        assertTrue(shown.toString(), shown.containsAll(listOf("Mina", "I read maps")))
    }

    @Test
    fun job28ReaderOfFourGenresSeesTheGraph() {
        // Adds full reads of 103 and 106 to loggedIn's 101 and 102, enough for the bar chart to
        // get data.
        loggedIn { _, u -> for (s in listOf(103, 106)) { u.percent[s] = 100; u.readAt[s] = now } }
        val top = open { MypageTopActivity.createIntent(it) }
        assertTrue(top.findViewById<BarChart>(R.id.mChart).data != null)
    }

    @Test
    fun job28MemoAndTimelineTabsShowTheirRows() {
        loggedIn { st, u -> st.memos += Memo(st.id(), u.id, 101, "Quiet rooms help", true, now) }
        val top = open { MypageTopActivity.createIntent(it) }
        val tabs = top.findViewById<com.google.android.material.tabs.TabLayout>(R.id.search_tab_layout)
        // Tab 2 is expected to list the user's memo seeded above.
        tab(tabs, 2)
        assertTrue(onScreen(top).toString(), "Quiet rooms help" in onScreen(top))
        tab(tabs, 3)
        // Tab 3 is expected to show a text from ApiStandIn's own data.
        assertTrue(onScreen(top).toString(), "Start narrow: clear and useful." in onScreen(top))
    }

    @Test
    fun job29ReadingDataCountsAndOpensTheFilteredList() {
        loggedIn()
        // Taps countRead on my page and opens the screen that tap started.
        val stat = next(tap(open { MypageTopActivity.createIntent(it) }, R.id.countRead))
        assertTrue(stat is MypageStatViewActivity)
        // One free summary has been fully read, 101, so the free count reads "1".
        assertEquals("1", stat.findViewById<android.widget.TextView>(R.id.mReadFree).text.toString())
        // The current month in the shown pattern must appear among the screen's texts.
        val month = java.text.SimpleDateFormat("yyyy年MM月").format(java.util.Date(now))
        assertTrue(texts(stat).toString(), month in texts(stat))
        // Tapping the free count opens a list filtered to those reads; one title must show and the
        // other must not.
        val list = texts(next(tap(stat, R.id.mReadFree)))
        assertTrue(list.toString(), "The Quiet Meeting" in list)
        assertFalse(list.toString(), "Small Moves, Big Markets" in list)
    }

    @Test
    fun job30IntroductionEditSavesWithTheInfoToken() {
        val user = loggedIn()
        val editor = open { MypageEditorActivity.createIntent(it) }
        val form = next(tap(editor, R.id.selfIntroductionCell))
        form.findViewById<EditText>(R.id.editText).setText("Now I read poems")
        tap(form, R.id.saveButton)
        // The saved introduction is read back from the user's record in ApiStandIn.
        assertEquals("Now I read poems", state { user.introduction })
        // Saving also closes the form.
        assertTrue(form.isFinishing)
    }

    @Test
    fun job30PrefectureJobAndFavouriteGenresSavedFromTheAccountForm() {
        val user = loggedIn()
        val editor = open { MypageEditorActivity.createIntent(it) } as MypageEditorActivity
        // Tab 1 of the editor holds the account information button.
        tab(editor.tabLayout, 1)
        val form = next(tap(editor, R.id.change_information_btn))
        for ((id, name) in listOf(R.id.prefSpinner to "東京都", R.id.jobSpinner to "公務員", R.id.roleSpinner to "教育")) {
            val spinner = form.findViewById<android.widget.Spinner>(id)
            // Picks each spinner's position by its item's text; first() throws if the spinner has
            // no such item.
            spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == name })
        }
        // Two genre checkboxes are ticked in one chained tap.
        tap(tap(form, R.id.checkbox2), R.id.checkbox5)
        tap(form, R.id.submitButton)
        // The three selections must be saved as the ids shown.
        assertEquals(listOf(13, 3, 14), state { listOf(user.pref, user.job, user.role) })
        (ShadowDialog.getLatestDialog() as WebDialog).let { it.callback.onMessage(it, "ok") }
        // The WebDialog's callback gets "ok" as the dismiss message, and the settle lets the
        // editor refresh.
        AppStart.settle()
        // The editor must then list the two ticked genres joined in one text.
        assertTrue(texts(editor).toString(), "人文・思想, ビジネス・経済" in texts(editor))
    }

    @Test
    fun job31OwnFollowAndFollowerLists() {
        loggedIn()
        val follows = texts(open { MypageFollowListActivity.createIntent(it) })
        val followers = texts(open { MypageFollowerListActivity.createIntent(it) })
        // `in` on a list of texts compares whole strings, so each name must be a view's full text,
        // unlike the substring match of assertShows.
        assertTrue(follows.toString(), "Aki" in follows && "Ben" !in follows)
        assertTrue(followers.toString(), "Ben" in followers && "Aki" !in followers)
    }

    @Test
    fun job32MemberPageFollowThenBlock() {
        val user = loggedIn()
        val page = open { MemberPageTopActivity.createIntent(it, "ben_notes") }
        // Waits for nothing beyond open's fixed settle, so the handle must have loaded within it.
        assertTrue(texts(page).toString(), "@ben_notes" in texts(page))
        tap(page, R.id.followBtn)
        // Following is checked in ApiStandIn's state, not only on screen.
        assertTrue(state { st -> member(st, "ben_notes").id in user.follows })
        // Options menu, block item, then the confirm button, chained in order.
        tap(tap(tap(page, R.id.member_page_options), R.id.selectBlock), R.id.blockAccept)
        // Blocking must also remove the follow made just before.
        assertTrue(state { st -> member(st, "ben_notes").id in user.blocks && member(st, "ben_notes").id !in user.follows })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.blockedBtn).visibility)
    }

    @Test
    fun job32FollowingAPrivateMemberSendsARequest() {
        val user = loggedIn()
        val page = tap(open { MemberPageTopActivity.createIntent(it, "chika_private") }, R.id.followBtn)
        // The private member's requests gain the user, and no follow is recorded.
        assertTrue(state { st -> user.id in member(st, "chika_private").requests && member(st, "chika_private").id !in user.follows })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.requestedBtn).visibility)
    }

    @Test
    fun job32MemberMemoOpensItsDetailWhereNiceReachesTheMemo() {
        val user = loggedIn()
        val page = open { MemberPageTopActivity.createIntent(it, "ben_notes") } as MemberPageTopActivity
        tab(page.tabLayout, 2)
        // Taps the row that shows Ben's memo text on tab 2.
        AppStart.tap(page.window.decorView.rowWithText("Interest as the price of waiting."))
        tap(next(page), R.id.reactionNiceBase)
        // The memo's nices map must gain the user's id as a key.
        assertTrue(state { st -> st.memos.first { it.userId == member(st, "ben_notes").id }.nices.containsKey(user.id) })
    }

    @Test
    fun job32OwnMemoDetailShowsTheMemo() {
        loggedIn { st, u -> st.memos += Memo(st.id(), u.id, 101, "Quiet rooms help", true, now) }
        // Opened for summary 101 with the false flag, the screen must show the memo seeded for it.
        val shown = texts(open { MypageCommentDetailActivity.createIntent(it, 101, false) })
        assertTrue(shown.toString(), "Quiet rooms help" in shown)
    }

    @Test
    fun job33NotificationThankYouReachesTheRecommenderAndOpensTheDetail() {
        // Kept outside the seed so the test can check the same record later.
        var rec: Recommend? = null
        val user = loggedIn { st, u ->
            val aki = member(st, "aki_reads")
            rec = Recommend(st.id(), aki.id, u.id, 103, "A good one", now).also { st.recommends += it }
            // A notification of the type shown, tying the recommendation to the user.
            st.notify(u.id, 5, aki.id, recommendId = rec!!.id)
        }
        val list = open { NotificationListActivity.createIntent(it) }
        // The whole notification text must match exactly, including Aki's name and the summary's
        // title.
        assertTrue(texts(list).toString(), "Akiさんが『Coins and Clocks』をおすすめしています。" in texts(list))
        // Opening the list must mark every notification for the user as read.
        assertTrue(state { st -> st.notes.filter { it.to == user.id }.all { it.read } })
        tap(list, R.id.reactionThankYouBox)
        // Tapping the thank-you box must mark the recommendation as appreciated.
        assertTrue(state { rec!!.appreciated })
        val detail = texts(next(tap(list, R.id.notificationDetailText)))
        assertTrue(detail.toString(), "A good one" in detail)
    }

    /** Drags list by dy pixels in small steps, as a finger does, letting the screen answer between them. */
    private fun drag(list: androidx.recyclerview.widget.RecyclerView, dy: Int) {
        // 40 steps of dy / 40 pixels; for 6000 each step moves 150, and integer division drops any
        // remainder.
        repeat(40) { list.scrollBy(0, dy / 40); AppStart.settle(50) }
    }

    @Test
    fun job33ThankYouStillShowsWhenItsRowComesBack() {
        loggedIn { st, u ->
            val aki = member(st, "aki_reads")
            // Twelve recommendations, each with its notification, so the list is long enough for
            // row 0 to scroll out.
            repeat(12) { i -> Recommend(st.id(), aki.id, u.id, 103, "Read $i", now).also { st.recommends += it; st.notify(u.id, 5, aki.id, recommendId = it.id) } }
        }
        val list = open { NotificationListActivity.createIntent(it) }.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecycleView)
        // Thanks the first row's recommendation.
        AppStart.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.reactionThankYouBox))
        drag(list, 6000)
        // Drags back to the top, so row 0 is bound again, possibly into a recycled view.
        drag(list, -6000)
        val thanks = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.reactionThankYouText)
        // The rebound first row must keep the thanked style, the accent red text; if row 0 is not
        // laid out, findViewHolderForAdapterPosition returns null and `!!` fails.
        assertEquals(androidx.core.content.ContextCompat.getColor(list.context, R.color.new_accent_red), thanks.currentTextColor)
    }

    @Test
    fun job33AcceptedRequestsStyleStaysWithItsRow() {
        // Twelve requesters with times one millisecond apart, so the rows have a fixed order.
        loggedIn { st, u -> repeat(12) { i -> u.requests[st.addUser("", "", "Asker $i").id] = now - i } }
        val list = open { FollowRequestActivity.createIntent(it) }.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecycleView)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The accepted requester's name identifies its row after views are recycled.
        val accepted = first.findViewById<android.widget.TextView>(R.id.user_name).text.toString()
        AppStart.tap(first.findViewById(R.id.acceptBtn))
        // While the list is dragged on, no other request's row looks accepted.
        repeat(40) {
            // 40 steps of 100 pixels, 4000 in all, settling between them so rows are rebound along
            // the way.
            list.scrollBy(0, 100)
            AppStart.settle(50)
            for (row in (0 until list.childCount).map { list.getChildAt(it) })
                if (row.findViewById<android.widget.TextView>(R.id.user_name).text.toString() != accepted)
                    // Any other requester's accept button showing white text would mean its row
                    // kept the accepted style of a recycled view.
                    assertFalse(row.findViewById<android.widget.TextView>(R.id.acceptBtn).currentTextColor == android.graphics.Color.WHITE)
        }
    }

    @Test
    fun job33FollowRequestAccepted() {
        // Chika's id in the user's requests means Chika asked to follow the user.
        val user = loggedIn { st, u -> u.requests[member(st, "chika_private").id] = now }
        val list = open { NotificationListActivity.createIntent(it) }
        // The notification list's follow request button must lead to the request screen.
        val requests = next(tap(list, R.id.followRequestButton))
        assertTrue(requests is FollowRequestActivity)
        tap(requests, R.id.acceptBtn)
        // Accepting makes Chika a follower of the user and empties the user's requests.
        assertTrue(state { st -> user.id in member(st, "chika_private").follows && user.requests.isEmpty() })
    }

    @Test
    fun job33BusinessGroupNoticesFromTheBell() {
        loggedIn { _, u -> u.bizGroupId = 1 }
        // The bell in main opens the business notice list for a user in a business group.
        val list = next(tap(main, R.id.itemNotification))
        assertTrue(list is BizNotificationListActivity)
        // Group 1 has a notice in ApiStandIn's data, which must be visible.
        assertTrue(onScreen(list).toString(), "Read this before the team meeting." in onScreen(list))
    }

    @Test
    fun job33BusinessGroupWithoutNoticesShowsTheBlankText() {
        loggedIn { _, u -> u.bizGroupId = 2 }
        val list = next(tap(main, R.id.itemNotification))
        // Group 2 has none, so the blank text must be visible instead.
        assertTrue(onScreen(list).toString(), "お知らせはまだありません" in onScreen(list))
    }

    @Test
    fun job28LeavingMyPageJustAfterAReadDoesNotCrash() {
        loggedIn()
        // Set before my page starts, so the screen runs its after-reading path.
        SummaryReadingState.getInstance().summaryFlag = true
        val top = Robolectric.buildActivity(MypageTopActivity::class.java, MypageTopActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        // Only 100 ms pass, so my page's work is still pending when it is destroyed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        top.pause().stop().destroy()
        // The pending work then runs after destroy; the test passes if nothing throws.
        AppStart.settle()
        // Clears the shared flag again.
        SummaryReadingState.getInstance().summaryFlag = false
    }

    @Test
    fun job30AccountFormKeepsAnUnsetBirthYear() {
        val user = loggedIn { _, u -> u.birth = 0 }
        tap(open { MypageAccountInfoEditorActivity.createIntent(it) }, R.id.submitButton)
        // Submitting the form unchanged must leave a birth year of 0 as 0.
        assertEquals(0, state { user.birth })
    }

    @Test
    fun job29ReadingDataShowsEachGenresShare() {
        // Adds full reads of 105 and 110 to loggedIn's reads.
        loggedIn { _, u -> for (s in listOf(105, 110)) { u.percent[s] = 100; u.readAt[s] = now } }
        val stat = next(tap(open { MypageTopActivity.createIntent(it) }, R.id.countRead))
        // 66.7% and 33.3% are two thirds and one third, rounded to one decimal.
        assertTrue(texts(stat).toString(), texts(stat).containsAll(listOf("66.7%", "33.3%")))
    }

    @Test
    fun job32BlockingAMemberWithAPendingRequestShowsOnlyTheBlockedButton() {
        loggedIn()
        // Following the private member leaves a pending request before the block.
        val page = tap(open { MemberPageTopActivity.createIntent(it, "chika_private") }, R.id.followBtn)
        tap(tap(tap(page, R.id.member_page_options), R.id.selectBlock), R.id.blockAccept)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.blockedBtn).visibility)
        // After blocking, the requested button must be gone, not merely hidden under the blocked
        // one.
        assertEquals(View.GONE, page.findViewById<View>(R.id.requestedBtn).visibility)
    }

    @Test
    fun job33FollowRequestsPastTheFirstPageLoadOnScroll() {
        // Twenty-five requesters, more than the 20 rows of the first page.
        loggedIn { st, u -> repeat(25) { i -> u.requests[st.addUser("", "", "Requester $i").id] = now - i } }
        val list = open { FollowRequestActivity.createIntent(it) }.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecycleView)
        // Polls up to 10 seconds until the adapter holds n rows and returns the count, so a short
        // page fails by count instead of timing out.
        val rows = { n: Int ->
            val end = System.currentTimeMillis() + 10000
            while (list.adapter!!.itemCount < n && System.currentTimeMillis() < end) AppStart.settle(300)
            list.adapter!!.itemCount
        }
        assertEquals(20, rows(20))
        // At the last row, the user drags the list up.
        list.scrollToPosition(19)
        AppStart.settle(300)
        // One uptime value serves as both the down time and the event time of all three events.
        val t = android.os.SystemClock.uptimeMillis()
        // Down at y 300, move and up at y 100: a 200 pixel drag upward, as a finger pulls the list
        // for more.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f))
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        // The next page must add the remaining five rows.
        assertEquals(25, rows(25))
    }

    @Test
    fun job32DoubleTapOnAMemberMemoClipsItOnce() {
        val user = loggedIn()
        val page = open { MemberPageTopActivity.createIntent(it, "ben_notes") } as MemberPageTopActivity
        tab(page.tabLayout, 2)
        val clip = page.window.decorView.rowWithText("Interest as the price of waiting.").findViewById<View>(R.id.reactionClip)
        // Two clicks with no settle between them, as a double tap.
        clip.performClick()
        AppStart.tap(clip)
        // The user must be in the memo's clips after both taps.
        assertTrue(state { st -> user.id in st.memos.first { it.userId == member(st, "ben_notes").id }.clips })
        // The row is looked up again, since it may have been rebound after the clip.
        val row = page.window.decorView.rowWithText("Interest as the price of waiting.")
        // The clip count must read "1", so the second tap neither added a second clip nor undid
        // the first.
        assertEquals("1", row.findViewById<android.widget.TextView>(R.id.reactionClipNumber).text.toString())
    }

    @Test
    fun job28ClipOnARecentMemoStillShowsAfterThePageResumes() {
        loggedIn { st, u -> st.memos += Memo(st.id(), u.id, 101, "Quiet rooms help", true, now) }
        // Kept as a controller so the activity can be paused and resumed below.
        val top = Robolectric.buildActivity(MypageTopActivity::class.java, MypageTopActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        AppStart.settle(2500)
        // The profile tab's recent memo row, further down the scrolled page.
        fun recentRow() = ArrayList<View>().also { top.get().window.decorView.findViewsWithText(it, "Quiet rooms help", View.FIND_VIEWS_WITH_TEXT) }
            .map { v -> generateSequence(v) { it.parent as? View } }
            .first { up -> up.any { it is androidx.core.widget.NestedScrollView } && up.any { it.parent is androidx.recyclerview.widget.RecyclerView } }
            .first { it.parent is androidx.recyclerview.widget.RecyclerView }
        // Clips the recent memo shown in the profile tab.
        AppStart.tap(recentRow().findViewById(R.id.reactionClip))
        // Pausing and resuming makes the page run its resume path before the count is read again.
        top.pause().resume()
        AppStart.settle()
        // The row is found again, and its clip count must still read "1" after the resume.
        assertEquals("1", recentRow().findViewById<android.widget.TextView>(R.id.reactionClipNumber).text.toString())
    }
}
