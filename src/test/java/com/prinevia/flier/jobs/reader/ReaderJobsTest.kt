/*
 * Covers the reader and the screens it leads to, such as voice settings, writer, recommending,
 * memos, book detail and shopping. Each test logs in a new ApiStandIn user and opens an activity
 * from the intent its createIntent builds. It then taps views through AppStart, calling settle
 * after each step, and checks either the texts shown or the ApiStandIn state. next() follows
 * navigation by building whatever activity the previous one last started. Some tests change the
 * SummaryReadingState singleton and remove their change again before they end.
 */
package com.prinevia.flier.jobs.reader

import com.prinevia.flier.start.AgainstStandIn
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.prinevia.flier.R
import com.prinevia.flier.activities.comment.CommentFormActivity
import com.prinevia.flier.activities.summary.SummaryMemoListActivity
import com.prinevia.flier.activities.summary.SummaryRecommendUserListActivity
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.activities.summary.SummaryVoicePlayerSettingActivity
import com.prinevia.flier.activities.summary.SummaryWriterActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.utils.Prefs
import com.prinevia.stub.api.ApiStandIn
import com.prinevia.stub.api.Memo
import com.prinevia.stub.api.User
import com.prinevia.flier.activities.summary.SummaryDoneFragment
import com.prinevia.flier.binding.AbstractSummaryBinding
import com.prinevia.flier.widget.WebDialog
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.inputmethod.EditorInfo
import com.prinevia.flier.activities.summary.SummaryBookDetailActivity
import com.prinevia.flier.activities.summary.SummaryShoppingActivity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat

/** Jobs 23 to 27: the reader, its audio settings, book info, recommending and memos, each from the intent the app makes. */
@RunWith(RobolectricTestRunner::class)
class ReaderJobsTest : AgainstStandIn() {

    /**
     * A getter, so every use reads the current application instead of keeping one instance.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** srp: the member features (public memos, reactions) are on, as for a member with an srp id. */
    private fun login(course: Int = 1, srp: Boolean = false): User {
        // The course is set on the new user inside the same withState block that creates it.
        val user = ApiStandIn.withState { it.addUser("reader${System.nanoTime()}@example.com", "password123", "reader").also { u -> u.course = course } }
        PrefsHolder.saveKeyAndSecret(user.key, user.secret)
        // Each of these preferences is written before any activity is built; user_type is always 1
        // here.
        Prefs.preferences.edit().putBoolean("tutorial_done", true).putBoolean("srp_active", srp).putInt("user_type", 1).commit()
        return user
    }

    /**
     * setup() takes the activity through its creation lifecycle. Settling afterwards means callers
     * see the screen once its pending work has been run.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { AppStart.settle() }

    private fun texts(activity: Activity) = AppStart.texts(activity.window.decorView)

    /**
     * Summary 101 with the flag set to true is the summary most tests open.
     */
    private fun reader() = start(SummaryTopViewActivity::class.java, SummaryTopViewActivity.createIntent(context, 101, true))

    /** Builds the activity that [from] started last, as Android would. */
    private fun next(from: Activity): Activity {
        // Takes the next intent from Robolectric's record of started activities. If nothing was
        // started, intent is null and the next line throws.
        val intent = shadowOf(from).nextStartedActivity
        // Class.forName returns an untyped class, so it has to be cast to Class<Activity> for
        // start.
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    @Test
    fun readerShowsTheSummaryAndRecordsTheReading() {
        val user = login()
        val reader = start(SummaryTopViewActivity::class.java, SummaryTopViewActivity.createIntent(context, 101, true))
        assertTrue(texts(reader).any { "The Quiet Meeting" in it })
        // Opening the reader is enough to add summary 101 to the user's history.
        assertTrue(ApiStandIn.withState { user.history.any { it.first == 101 } })
    }

    @Test
    fun voiceSettingsShowAndSaveTheOrder() {
        val user = login()
        // voiceOrder 1 must show the ranking radio button as checked. Tapping the random button
        // must then store 2.
        ApiStandIn.withState { user.voiceOrder = 1 }
        val settings = start(SummaryVoicePlayerSettingActivity::class.java, Intent(context, SummaryVoicePlayerSettingActivity::class.java))
        assertTrue(settings.findViewById<android.widget.RadioButton>(R.id.voice_player_ranking_order).isChecked)
        AppStart.tap(settings.findViewById(R.id.voice_player_random_order))
        assertEquals(2, ApiStandIn.withState { user.voiceOrder })
    }

    @Test
    fun writerScreenShowsTheWriterAndTheirSummaries() {
        login()
        val reader = reader()
        AppStart.tap(reader.findViewById(R.id.layoutWriter))
        // next() builds the screen the writer tap started, and the test checks its type before
        // reading its texts.
        val shown = texts(next(reader).also { assertTrue(it is SummaryWriterActivity) })
        assertTrue(shown.toString(), shown.any { "Yui Sato" in it } && shown.any { "The Quiet Meeting" in it })
    }

    @Test
    fun recommendingSendsTheSummaryToAFollower() {
        val user = login(srp = true)
        // Adds the logged-in user's id to the follows of the member with srp id aki_reads.
        ApiStandIn.withState { it.userBySrp("aki_reads")!!.follows += user.id }
        val reader = reader()
        AppStart.tap(reader.findViewById(R.id.btnRecommend))
        val list = next(reader)
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mSearchUser)
        assertTrue(texts(list).containsAll(listOf("Aki", "Hana Mori")))
        // Taps the first row. The check below expects that row to be aki_reads, so the order of
        // the rows matters.
        AppStart.tap(rows.getChildAt(0))
        list.findViewById<EditText>(R.id.recommendText).setText("Read this")
        AppStart.tap(list.findViewById(R.id.btnRecommendSend))
        // The sent recommendation must carry the sender, the recipient, summary 101 and the typed
        // message.
        assertTrue(ApiStandIn.withState { st -> st.recommends.any { it.from == user.id && it.to == st.userBySrp("aki_reads")!!.id && it.summaryId == 101 && it.message == "Read this" } })
    }

    @Test
    fun memoListOpensAMemo() {
        login()
        val list = start(SummaryMemoListActivity::class.java, SummaryMemoListActivity.createIntent(context, 101))
        // Taps the first memo row, and next() opens whatever screen that tap started.
        AppStart.tap(list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecycleView).getChildAt(0))
        val shown = texts(next(list))
        assertTrue(shown.toString(), shown.any { "Our meetings got shorter." in it })
    }

    @Test
    fun memoFormPostsTheMemo() {
        val user = login()
        // The memo form is opened for summary 101 under its title, with an empty string and true
        // as the remaining arguments.
        val form = start(CommentFormActivity::class.java, CommentFormActivity.createIntent(context, 101, "The Quiet Meeting", "", true))
        form.findViewById<EditText>(R.id.commentEditView).setText("Shorter meetings now")
        AppStart.tap(form.findViewById(R.id.itemSaveComment))
        assertTrue(ApiStandIn.withState { st -> st.memos.any { it.userId == user.id && it.summaryId == 101 && it.text == "Shorter meetings now" } })
    }

    @Test
    fun endPageNicesAndDeletesTheOwnMemo() {
        val user = login(srp = true)
        // The memo is seeded under this user before the reader opens, so the end page can list it
        // as the user's own.
        val memo = ApiStandIn.withState { st -> Memo(st.id(), user.id, 101, "Mine", false, st.now()).also { st.memos += it } }
        val reader = start(SummaryTopViewActivity::class.java, SummaryTopViewActivity.createIntent(context, 101, true))
        val pager = reader.findViewById<ViewPager>(R.id.pager)
        // The last page is at count - 1; jumping there brings up SummaryDoneFragment.
        pager.setCurrentItem(pager.adapter!!.count - 1, false)
        AppStart.settle()
        // single() throws unless exactly one SummaryDoneFragment is attached.
        val end = reader.supportFragmentManager.fragments.filterIsInstance<SummaryDoneFragment>().single()
        // The fragment's binding field is private, so it is read through reflection to reach views
        // inside its toolbar.
        val binding = SummaryDoneFragment::class.java.getDeclaredField("binding").also { it.isAccessible = true }.get(end) as AbstractSummaryBinding
        AppStart.tap(binding.srpReactionToolbar.ratingLayout)
        // The nice is stored in the memo's nices, keyed by the user's id.
        assertTrue(ApiStandIn.withState { memo.nices.containsKey(user.id) })
        AppStart.tap(binding.pickupFrame)
        // Tapping pickupFrame must have added a dialog fragment under this tag; the cast fails if
        // it did not.
        val setting = reader.supportFragmentManager.findFragmentByTag("CommentSettingDialog") as DialogFragment
        AppStart.tap(setting.dialog!!.findViewById(R.id.llCommentDeleteArea))
        val confirm = ShadowDialog.getLatestDialog() as WebDialog
        // Sends the message {"action":"do"} to the confirm dialog's callback, as a tap inside its
        // page would, and then settles so the delete request can finish.
        confirm.callback.onMessage(confirm, """{"action":"do"}""")
        AppStart.settle()
        assertTrue(ApiStandIn.withState { st -> st.memos.none { it.id == memo.id } })
    }

    @Test
    fun appendixPageShowsTheRelatedSummaries() {
        login()
        val pager = reader().findViewById<ViewPager>(R.id.pager)
        // The related summaries are on the last page of the pager.
        pager.setCurrentItem(pager.adapter!!.count - 1, false)
        AppStart.settle()
        assertTrue(AppStart.texts(pager).any { "The Two-List Week" in it })
    }

    @Test
    fun themeButtonsPaintThePageAndLightTheChosenButton() {
        login()
        val reader = reader()
        val page = reader.findViewById<View>(R.id.summaryTextContainer)
        // Drawables loaded from the same resource share a constant state, so equal states show
        // which resource a button's background came from.
        fun lit(id: Int, drawable: Int) = reader.findViewById<View>(id).background.constantState ==
            ContextCompat.getDrawable(reader, drawable)!!.constantState
        // Opens the theme bar first, so the two theme buttons can be tapped.
        AppStart.tap(reader.findViewById(R.id.itemSummaryThemeSetting))
        // mBtnLight (黒) stores 1, the black theme; mBtnDark (白) stores 0, white.
        AppStart.tap(reader.findViewById(R.id.mBtnLight))
        assertEquals(Color.BLACK, (page.background as ColorDrawable).color)
        // After the black theme is chosen, only mBtnLight shows its active shape.
        assertTrue(lit(R.id.mBtnLight, R.drawable.shape_summary_bar_btn_black_active) && lit(R.id.mBtnDark, R.drawable.shape_summary_bar_btn_left))
        AppStart.tap(reader.findViewById(R.id.mBtnDark))
        assertEquals(Color.WHITE, (page.background as ColorDrawable).color)
        // After the white theme is chosen, the active shape moves to mBtnDark and mBtnLight goes
        // back to its plain black shape.
        assertTrue(lit(R.id.mBtnLight, R.drawable.shape_summary_bar_btn_black) && lit(R.id.mBtnDark, R.drawable.shape_summary_bar_btn_left_active))
    }

    @Test
    fun bookDetailOpensFromTheReader() {
        login()
        val reader = reader()
        AppStart.tap(reader.findViewById(R.id.btnBookInfo))
        val detail = next(reader)
        assertTrue(detail is SummaryBookDetailActivity)
        assertTrue(texts(detail).toString(), texts(detail).any { "The Quiet Meeting" in it })
    }

    @Test
    fun shoppingOpensFromTheReader() {
        login()
        val reader = reader()
        AppStart.tap(reader.findViewById(R.id.mBtnBook))
        // Finds the first RecyclerView on the shopping screen; the check below expects it to lay
        // out exactly two shop rows.
        val shops = AppStart.find(next(reader).also { assertTrue(it is SummaryShoppingActivity) }.window.decorView, androidx.recyclerview.widget.RecyclerView::class.java)!!
        assertEquals(2, shops.childCount)
    }

    @Test
    fun secondRecommendSearchShowsOnlyItsMembers() {
        val user = login()
        // Both members follow the user, so either of them could match a search.
        ApiStandIn.withState { st -> listOf("aki_reads", "ben_notes").forEach { st.userBySrp(it)!!.follows += user.id } }
        val list = start(SummaryRecommendUserListActivity::class.java,
            SummaryRecommendUserListActivity.createIntent(context, 101, "", "The Quiet Meeting", "Run shorter meetings", emptyList()))
        val search = list.findViewById<EditText>(R.id.editUserSearch)
        // Runs two searches one after the other on the same field. The second result list must
        // replace the first, not add to it.
        for (word in listOf("aki", "ben")) {
            search.setText(word)
            // Sends the keyboard's search action, as the search key on the IME would.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            AppStart.settle()
        }
        val rows = AppStart.texts(list.findViewById(R.id.mSearchUser))
        assertTrue(rows.toString(), rows.any { "Ben" in it } && rows.none { "Aki" in it })
    }

    @Test
    fun memoSavedClosedAsChosen() {
        val user = login(srp = true)
        // Marks summary 101 as read in the shared singleton before the form opens. The line after
        // the save removes it again, so it does not reach other tests.
        com.prinevia.flier.SummaryReadingState.instance.readBookIds += 101
        val form = start(CommentFormActivity::class.java, CommentFormActivity.createIntent(context, 101, "The Quiet Meeting", "", true))
        // Opens the opening-state dialog; rbClose picks the closed state and llDoneSetting
        // confirms that choice.
        AppStart.tap(form.findViewById(R.id.llOpeningStateBox))
        val dialog = (form.supportFragmentManager.findFragmentByTag("CommentFormSettingDialog") as DialogFragment).dialog!!
        AppStart.tap(dialog.findViewById(R.id.rbClose))
        AppStart.tap(dialog.findViewById(R.id.llDoneSetting))
        form.findViewById<EditText>(R.id.commentEditView).setText("Only for me")
        AppStart.tap(form.findViewById(R.id.itemSaveComment))
        com.prinevia.flier.SummaryReadingState.instance.readBookIds -= 101
        // The saved memo must have isOpening false.
        assertTrue(ApiStandIn.withState { st -> st.memos.any { it.userId == user.id && it.text == "Only for me" && !it.isOpening } })
    }

    @Test
    fun memoListScrollsOnToTheSecondPage() {
        val user = login()
        // Adds 25 memos to summary 101 on top of whatever memos are already seeded for it.
        ApiStandIn.withState { st -> repeat(25) { st.memos += Memo(st.id(), user.id, 101, "Memo $it", false, st.now()) } }
        // The expected count uses memoVisible for each memo, so it holds only the memos this user
        // may see.
        val all = ApiStandIn.withState { st -> st.memos.count { it.summaryId == 101 && st.memoVisible(user, it) } }
        val rows = start(SummaryMemoListActivity::class.java, SummaryMemoListActivity.createIntent(context, 101))
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecycleView)
        // Scrolling to the last loaded row lets the list load further rows. The adapter must then
        // hold every visible memo.
        rows.smoothScrollToPosition(rows.adapter!!.itemCount - 1)
        AppStart.settle()
        assertEquals(all, rows.adapter!!.itemCount)
    }

    @Test
    fun closingAFinishedSummaryKeepsItRead() {
        val user = login()
        // Keeps the ActivityController, so the test can later drive pause, stop and destroy
        // itself.
        val reader = Robolectric.buildActivity(SummaryTopViewActivity::class.java, SummaryTopViewActivity.createIntent(context, 101, true)).setup()
        AppStart.settle()
        val pager = reader.get().findViewById<ViewPager>(R.id.pager)
        pager.setCurrentItem(pager.adapter!!.count - 1, false)
        AppStart.settle()
        // Closes the reader from its last page; the percent is checked only after this and a
        // settle.
        reader.pause().stop().destroy()
        AppStart.settle()
        // Removes 101 from the singleton, where reading the summary may have added it, so it does
        // not reach later tests.
        com.prinevia.flier.SummaryReadingState.instance.readBookIds -= 101
        // Reaching the last page and closing the reader must leave summary 101 at 100 percent.
        assertEquals(100, ApiStandIn.withState { user.percent[101] })
    }
}
