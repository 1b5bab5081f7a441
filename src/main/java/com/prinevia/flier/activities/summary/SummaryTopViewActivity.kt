/*
 * Shows one summary as swipeable pages and plays its narration, with optional looping background
 * music, reporting read progress to the server and to other screens. onCreate loads the summary
 * through the view model. On success it builds the pager, the style bar and, when a voice URL
 * exists, the player controls. Page selections and voice playback both feed progress posts,
 * broadcasts and the shared SummaryReadingState singleton. The voice player moves from idle
 * through preparing to prepared, a one-second timer updates the play button label, and on
 * completion it can load the next summary after a cancellable countdown dialog. Fields such as
 * summaryId, voiceUrl, voiceId, isVoicePlaying and bgmIndex carry state between these callbacks,
 * so voiceUrl must be set before prepareVoice runs.
 */
package com.prinevia.flier.activities.summary

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.comment.CommentFormActivity
import com.prinevia.flier.adapter.summary.SummaryPagerAdapter
import com.prinevia.flier.apis.FavoriteApi
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.apis.VoiceApi
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.extensions.sendScreenViewEvent
import com.prinevia.flier.models.trackevent.FirebaseAnalyticsScreenViewEvent
import com.prinevia.flier.models.trackevent.TargetScreenClass
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.DialogUtils
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.ReadPercentBroadcaster
import com.prinevia.flier.utils.ShareHelperHolder
import com.prinevia.flier.utils.SummaryShareText
import com.prinevia.flier.widget.WebDialog
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jahirfiquitiva.libs.fabsmenu.FABsMenu
import kotlinx.android.synthetic.main.summary_layout.*
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import kotlin.math.floor

/**
 * The public getters and setters below are what the listener lambdas and Rx callbacks use to read
 * and change the activity's playback and dialog state.
 */
class SummaryTopViewActivity : BaseActivity() {

    /**
     * Refers to the activity itself; used wherever a dialog, analytics call or started activity
     * needs a Context.
     */
    private val context: Context = this
    /**
     * Holds the summary detail, related summaries, comments, the next summary and the auto-play
     * setting, which its Rx loads fill in before the callbacks here read them.
     */
    private val viewModel = SummaryViewModel()
    private lateinit var pageAdapter: SummaryPagerAdapter
    /**
     * Kept so setupPager can remove the previous listener before adding a new one. setupPager runs
     * again for every chained summary, and without the removal each page change would fire every
     * earlier listener too.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Flipped by toggleFavorite. After setFavorite, both onCreate and fetchNextSummaryAndPlay
     * cause two flips (one direct, one inside setupPager), so the flag ends equal to the loaded
     * favorite value.
     */
    private var isFavorite = false
    private var isTextBarVisible = false

    /**
     * Cached copy, rewritten from the intent extra on every isPreviewMode call.
     */
    private var isVoicePreviewMode = false

    /**
     * Set in setupPager: body_pages + 1 in preview mode, otherwise body_pages. For example, 10
     * body pages give 11 in preview and 10 otherwise.
     */
    private var totalPages = 0
    /**
     * Starts at -1 so the preview forward-progress check treats any selected page index of 0 or
     * more as an advance.
     */
    private var currentPageIndex = -1
    /**
     * True from onStop until the next onStart; fetchNextSummary then chains straight to the next
     * summary instead of showing the countdown dialog.
     */
    private var isStopped = false
    /**
     * True while the next-summary countdown dialog is up and its runnable may still be pending on
     * handler.
     */
    private var isDialogShowing = false

    /**
     * Created during construction on the main thread, so the delayed next-summary runnable posted
     * here runs on the UI thread.
     */
    private var handler = Handler()
    /**
     * Assigned first in showNextSummaryDialog. fetchNextSummary touches dialog and runnable only
     * while isDialogShowing is true, and onDestroy checks runnable with isInitialized.
     */
    private lateinit var dialog: Dialog
    private lateinit var runnable: Runnable
    /**
     * Copied from the view model in setupPager; onStop reports progress only when it is 0.
     */
    private var reason = 0
    /**
     * Taken from the view model's bookmark flag in onCreate and passed to the pager adapter.
     */
    private var isSrpRequested = false
    /**
     * isSrpActive and userType are read from AppPrefs in onCreate; together they decide whether
     * the recommend button stays visible and whether the memo popup may appear.
     */
    private var isSrpActive = false
    private var userType = 0

    /**
     * Looked up in onCreate and hidden at once. prepareVoice hides it while preparing, and
     * onVoicePrepared shows it.
     */
    private lateinit var fab: FABsMenu

    /**
     * Id used for voice-based progress posts, voice history and read-percent broadcasts. It is set
     * in onCreate when the summary has a voice, and again for each chained summary.
     */
    private var summaryId = 0
    /**
     * Data source that prepareVoice hands to the voice player, so it must be assigned before
     * prepareVoice is called.
     */
    private var voiceUrl = ""
    /**
     * voiceId and voice hold the next summary's id and voice URL, stored by fetchNextSummary and
     * used by fetchNextSummaryAndPlay.
     */
    private var voiceId = 0
    private var voice = ""
    /**
     * True between a start of the voice player and a pause or completion; the progress timer, the
     * speed button and the BGM button all check it.
     */
    private var isVoicePlaying = false

    // 0: idle, 1: preparing, 2: prepared
    private var voicePlayerState = 0

    /**
     * Both players are nullable because onDestroy releases and nulls them; every use goes through
     * a safe call.
     */
    private var voicePlayer: MediaPlayer? = MediaPlayer()
    private var bgmPlayer: MediaPlayer? = MediaPlayer()
    /**
     * The first Timer is cancelled and replaced whenever startVoiceTimer runs, and it is cancelled
     * and nulled in onDestroy.
     */
    private var progressTimer: Timer? = Timer()

    /**
     * Main-thread handler that moves the Timer thread's ticks onto the UI thread before views are
     * touched.
     */
    private var progressHandler = Handler()

    /**
     * voiceSpeedIndex indexes voiceSpeeds and is persisted as voice_spd; bgmIndex indexes bgmNames
     * and is persisted as voice_bgm.
     */
    private var voiceSpeedIndex = 0
    private var bgmIndex = 0
    /**
     * Length of the prepared voice in milliseconds; it stays 0 until onVoicePrepared reads it, and
     * sendReadPercent falls back to 1 percent while it is 0.
     */
    private var voiceDuration = 0
    private var elapsedTime = ""
    private var remainingTime = ""
    /**
     * The speed button steps through these four rates in order and wraps, for example 2.0 goes
     * back to 1.0.
     */
    private val voiceSpeeds = arrayOf(1.0f, 1.2f, 1.5f, 2.0f)

    /**
     * Seven labels shown on the BGM button. Index 0 never loads an asset, because every load and
     * start sits behind bgmIndex > 0; indices 1 to 6 map to assets bgm/bgm1.mp3 to bgm/bgm6.mp3.
     */
    private val bgmNames = arrayOf(
        "BGM なし",
        "散歩日和",
        "シャボン玉ヘルメット",
        "潮風と共に",
        "ちいさなおまじない",
        "空の旅",
        "自然の導き"
    )

    private var title = ""

    /**
     * Builds the pager from the view model's loaded data, so it may only run after a successful
     * loadSummary. It also installs the page listener, flips the favorite flag once and resets the
     * toolbar for this summary.
     */
    private fun setupPager() {
        pageAdapter = SummaryPagerAdapter(
            supportFragmentManager, viewModel.getSummaryDetail(), viewModel.getRelatedSummaries(),
            viewModel.getComments(), isSrpRequested, viewModel.getReason(),
            isPreviewMode()
        )
        pager.adapter = pageAdapter

        // Preview mode counts one page more than the body.
        if (isPreviewMode()) {
            totalPages = viewModel.getSummaryDetail().body_pages + 1
        } else {
            totalPages = viewModel.getSummaryDetail().body_pages
        }

        reason = viewModel.getReason()

        // Drop the listener from an earlier setup so that only one is attached.
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            @SuppressLint("CheckResult")
            override fun onPageSelected(position: Int) {
                // Integer percent of body pages reached. For example, position 3 with 10 body
                // pages gives 3 * 100 / 10 = 30, and position 12 gives 120, because nothing clamps
                // the value.
                val percent = position * 100 / viewModel.getSummaryDetail().body_pages
                LoggerHolder.getLogger().logVerbose("position: $position percent: $percent")

                // In preview mode only forward moves short of the adapter's last page count, and
                // the index advances by one per qualifying selection. With the index at 2,
                // selecting page 3 sets it to 3 and posts progress, while going back to page 2
                // does nothing.
                if (isPreviewMode() && position < pageAdapter.count - 1) {
                    if (position > getCurrentPageIndex()) {
                        setCurrentPageIndex(getCurrentPageIndex() + 1)
                        if (PrefsHolder.get().isLoggedIn()) {
                            postVoiceProgress(percent)
                        }
                    }
                }

                // Records the last selected page in the shared reading state.
                SummaryReadingState.getInstance().sortOffset = position

                // The first move to page 1 by a logged-in user with reason 0 marks the book as
                // being read and broadcasts the percent, unless listLoaded is set.
                when {
                    position == 1 && PrefsHolder.get().isLoggedIn()
                            && viewModel.getReason() == 0 ->
                        if (!SummaryReadingState.getInstance().listLoaded) {
                            SummaryReadingState.getInstance().markBookReading(
                                viewModel.getSummaryDetail().id
                            )
                            LoggerHolder.getLogger().logVerbose(
                                "sendBroadcastReadPercent percent: $percent"
                            )
                            ReadPercentBroadcaster.sendReadPercent(
                                this@SummaryTopViewActivity, viewModel.getSummaryDetail().id, percent
                            )
                        }
                }

                // && binds tighter than ||, so the label hides for position 0 in any mode, or in
                // preview mode when the position is body_pages + 2.
                if (isPreviewMode() &&
                    position == viewModel.getSummaryDetail().body_pages + 2 || position == 0
                ) {
                    pageText.clearAnimation()
                    pageText.text = ""
                    pageText.visibility = View.GONE
                } else {
                    pageText.visibility = View.VISIBLE
                    // For example, position 4 with 10 body pages shows "4 / 11", which then fades
                    // out.
                    pageText.text = "$position / ${viewModel.getSummaryDetail().body_pages + 1}"

                    val fadeOut = AnimationUtils.loadAnimation(
                        applicationContext, R.anim.fade_out
                    )
                    pageText.startAnimation(fadeOut)
                }

                // Page body_pages + 2 is treated as the finished page. showPopupIfNeeded reads
                // firstTimeRead before it is cleared here, so the memo popup can appear only on
                // the first finish.
                if (position == viewModel.getSummaryDetail().body_pages + 2) {
                    LoggerHolder.getLogger().logVerbose("Displayed SummaryDone")
                    showPopupIfNeeded()
                    SummaryReadingState.getInstance().firstTimeRead = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        }
        pageChangeListener = listener
        pager.addOnPageChangeListener(listener)
        // This flip is offset by the callers' own toggleFavorite call, so the net favorite state
        // is unchanged.
        toggleFavorite()
        title = viewModel.getSummaryDetail().title
        setupToolbar(false, title)
        // Hides the generic back button and shows the summary one, which finishes the activity
        // with RESULT_CANCELED.
        toolbar.findViewById<FrameLayout>(R.id.backButton)
            .visibility = View.GONE

        val ib = toolbar.findViewById<FrameLayout>(R.id.backButton_summary)
        ib.visibility = View.VISIBLE
        toolbar.findViewById<FrameLayout>(R.id.backButton_summary)
            .setOnClickListener {
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        itemSummaryThemeSetting.visibility = View.VISIBLE
    }

    /**
     * Opens the show_memo_open web page. Its messages are JSON with an action and an isChecked
     * flag; a checked box stores is_show_memo_open_popup as false, so showPopupIfNeeded skips the
     * popup from then on.
     */
    private fun showMemoPopup() {
        LoggerHolder.getLogger().logVerbose("Show Popup")
        WebDialog.get().showPage(this, "show_memo_open",
            object : WebDialog.Callback {
                override fun onMessage(dialog: WebDialog, message: String) {
                    // org.json's getString and getBoolean throw JSONException when the action or
                    // isChecked key is missing from a message.
                    val json = JSONObject(message)
                    val action = json.getString("action")
                    val isChecked = json.getBoolean("isChecked")
                    if (action != null) {
                        when (action) {
                            "positive" -> {
                                if (isChecked) {
                                    AppPrefs.get().putBoolean(
                                        "is_show_memo_open_popup",
                                        false
                                    )
                                }
                                dialog.dismiss()
                                likeComment(viewModel.getCommentId())
                            }
                            "close" -> {
                                if (isChecked) {
                                    AppPrefs.get().putBoolean(
                                        "is_show_memo_open_popup",
                                        false
                                    )
                                }
                                dialog.dismiss()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Puts the voice state back to idle and refreshes the fragment, so the voice UI matches a
     * player that has to be prepared again, then shows an error popup.
     */
    private fun onVoiceError() {
        LoggerHolder.getLogger().logInfo("voice player error occurred. $voicePlayer")
        voicePlayerState = 0
        refreshFragments()
        WebDialog.get().showSimplePopup(
            context, "",
            getString(R.string.voice_player_error_occurred),
            object : WebDialog.Callback {
                override fun onMessage(dialog: WebDialog, message: String) {
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * Sends an AppsFlyer view event with target book and the given id under the comment_id key.
     */
    private fun logAppsFlyerView(summaryIdText: String) {
        val eventValue = HashMap<String, Any>()
        eventValue["target"] = "book"
        eventValue["comment_id"] = summaryIdText
        AppsFlyerLib.getInstance().logEvent(
            context, "view", eventValue
        )
    }

    @SuppressLint("CheckResult")
    private fun sendReadPercent() {
        val percent = if (voiceDuration > 0)
            (voicePlayer?.currentPosition ?: 0) * 100 / voiceDuration
        else 1

        SummaryApi().createService()
            .postSummaryPercent(summaryId, percent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
        LoggerHolder.getLogger().logVerbose("sendBroadcastReadPercent percent: $percent")
        ReadPercentBroadcaster.sendReadPercent(this, summaryId, percent)
    }

    @SuppressLint("CheckResult")
    private fun postReadPercent(percent: Int) {
        SummaryApi().createService().postSummaryPercent(
            summaryId, percent
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerHolder.getLogger().logVerbose(
                    "postSummaryPercent: ${it.result}"
                )

                if (!SummaryReadingState.getInstance().listLoaded &&
                    PrefsHolder.get().isLoggedIn() &&
                    viewModel.getReason() == 0
                ) {
                    // 100 marks the book read and 0 to 99 marks it as being read; any other value
                    // only sets summaryFlag.
                    when (percent) {
                        100 -> {
                            SummaryReadingState.getInstance()
                                .markBookRead(getSummaryId())
                        }
                        in 0..99 -> {
                            SummaryReadingState.getInstance()
                                .markBookReading(getSummaryId())
                        }
                    }

                    SummaryReadingState.getInstance().summaryFlag = true
                }
            }, { })

        LoggerHolder.getLogger().logVerbose(
            "sendBroadcastReadPercent percent: $percent"
        )
        ReadPercentBroadcaster.sendReadPercent(
            this, summaryId, percent
        )
    }

    /**
     * Builds the play button label as elapsed/-remaining. For example, 65,000 ms into 300,000 ms
     * gives "01:05/-03:55".
     */
    private fun updateVoiceTime() {
        val tick = voicePlayer?.currentPosition ?: 0
        elapsedTime = formatTime(tick).toString()
        remainingTime = String.format(
            "-%s", formatTime(voiceDuration - tick)
        )
        playBtn.setTitle("$elapsedTime/$remainingTime")
    }

    /**
     * reset returns the MediaPlayer to its Idle state, so setDataSource is allowed even after an
     * earlier summary. prepareAsync returns at once; the result arrives through the listeners from
     * setupVoiceListeners, and the state stays 1 with the FAB hidden until then.
     */
    private fun prepareVoice() {
        voicePlayer?.stop()
        voicePlayer?.reset()
        voicePlayer?.setDataSource(this.voiceUrl)
        setupVoiceListeners()
        voicePlayerState = 1
        refreshFragments()
        fab.hide()
        voicePlayer?.prepareAsync()
    }

    @SuppressLint("CheckResult")
    private fun likeComment(commentId: Int) {
        viewModel.updateCommentOpenness(commentId, true)
            .subscribe({ }, { })
    }

    /**
     * launchWhenStarted holds the analytics event until the lifecycle reaches at least STARTED, so
     * calling this from onCreate is deferred rather than sent early.
     */
    private fun sendScreenViewEvent(m: String) {
        lifecycleScope.launchWhenStarted {
            this@SummaryTopViewActivity.sendScreenViewEvent(
                FirebaseAnalyticsScreenViewEvent.Builder().build {
                    screenClass =
                        TargetScreenClass(
                            context.javaClass.simpleName,
                            context.getString(R.string.screen_name_summary_detail)
                        )
                    itemId = m
                })
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchNextSummaryAndPlay() {
        viewModel.loadSummary(voiceId)
            .subscribe({
                if (it) {
                    // summaryId and voiceUrl are switched before prepareVoice reads them.
                    // setFavorite, then toggleFavorite, then setupPager's own flip leaves
                    // isFavorite equal to the loaded flag.
                    setSummaryId(getVoiceId())
                    setVoiceUrl(getVoice2())
                    setFavorite(viewModel.isFavoriteFlag())
                    toggleFavorite()
                    setupPager()
                    setTitle(viewModel.getSummaryDetail().title)
                    getPageAdapter().notifyDataSetChanged()
                    logAppsFlyerView(getSummaryId().toString())
                    sendScreenViewEvent(getSummaryId().toString())
                    dismissLoadingDelayed()
                    prepareVoice()
                }
            }, {
                runOnUiThread {
                    WebDialog.get().showSimplePopup(
                        this, "通信エラー",
                        getString(R.string.msg_error_network),
                        object : WebDialog.Callback {
                            override fun onMessage(dialog: WebDialog, message: String) {
                                dialog.dismiss()
                            }
                        }
                    )
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun showPopupIfNeeded() {
        val isShowMemoOpenPopup = AppPrefs.get().getBoolean(
            "is_show_memo_open_popup", true
        )
        LoggerHolder.getLogger().logVerbose(
            "isSrpActive:$isSrpActive, userType:$userType, " +
                    "isShowMemoOpenPopup:$isShowMemoOpenPopup"
        )
        if (isSrpActive && !SummaryReadingState.getInstance().listLoaded &&
            (userType == 2
                    || userType == 4
                    || userType == 5)) {

            if (isShowMemoOpenPopup) {
                val isFirstTimeRead = SummaryReadingState.getInstance().firstTimeRead
                LoggerHolder.getLogger().logVerbose("isFirstTimeRead:$isFirstTimeRead")

                if (isFirstTimeRead) {
                    viewModel.fetchMyComment(viewModel.getSummaryDetail().id)
                        .subscribe({
                            // The popup is shown only when the fetch succeeded, the user has a
                            // comment, and that comment is not yet open.
                            if (it && viewModel.getMyComment() != "" && !viewModel.isCommentOpen()) {
                                showMemoPopup()
                            }
                        }, { })
                }
            }
        }
    }

    /**
     * The error listener returns true, which tells MediaPlayer the error was handled, so the
     * completion listener is not called for that error.
     */
    private fun setupVoiceListeners() {
        voicePlayer?.setOnPreparedListener { mp ->
            LoggerHolder.getLogger().logVerbose("---voice prepared")
            onVoicePrepared()
        }

        voicePlayer?.setOnErrorListener { mp, what, extra ->
            onVoiceError()
            true
        }
    }

    /**
     * Milliseconds are floored to whole seconds. For example, 125,400 ms gives 125 s, which is
     * "02:05". A negative input such as -500 ms floors to -1 s and gives "00:00".
     */
    private fun formatTime(tm: Int): CharSequence {
        val seconds = floor(tm.toDouble() / 1000)
        return if (seconds < 0) {
            "00:00"
        } else {
            val minutes = floor(seconds / 60).toInt()
            val remainingSeconds = (seconds - minutes * 60).toInt()
            String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }

    @SuppressLint("CheckResult")
    fun fetchNextSummary() {
        viewModel.loadNextSummary(summaryId)
            .subscribe({
                if (it) {
                    setVoice(viewModel.getNextSummary().voice)
                    setVoiceId(viewModel.getNextSummary().id)
                    val title = viewModel.getNextSummary().title
                    val image = viewModel.getNextSummary().image
                    // While the activity is stopped no dialog can be seen, so the next summary is
                    // loaded and played at once.
                    if (isStopped()) {
                        LoggerHolder.getLogger().logVerbose(
                            "lifecycle is onStop. start next summary and voice."
                        )
                        fetchNextSummaryAndPlay()
                    } else {
                        showNextSummaryDialog(image, title)
                    }
                } else {
                    LoggerHolder.getLogger().logVerbose("fetchNextSummary failed$it")
                    LoggerHolder.getLogger().logVerbose("isDialogShowing${isDialogShowing()}")
                    // Cancel any pending countdown and close its dialog before the end-of-playback
                    // popup is shown.
                    if (isDialogShowing()) {
                        getHandler().removeCallbacks(getRunnable())
                        setDialogShowing(false)
                        getDialog().dismiss()
                    }
                    WebDialog.get().showSimplePopup(
                        getContext(), "",
                        "要約の再生が終了しました",
                        object : WebDialog.Callback {
                            override fun onMessage(dialog: WebDialog, message: String) {
                                dialog.dismiss()
                            }
                        }
                    )
                }
            }, {
                runOnUiThread {
                    WebDialog.get().showSimplePopup(
                        this, "通信エラー",
                        getString(R.string.msg_error_network),
                        object : WebDialog.Callback {
                            override fun onMessage(dialog: WebDialog, message: String) {
                                dialog.dismiss()
                            }
                        }
                    )
                }
            })
    }

    /**
     * Shown only while the showSwipeHelp preference is still true. The lambdas capture the local
     * dialog variable itself, so they dismiss the dialog from DialogUtils, not the placeholder.
     */
    fun showSwipeHelp() {
        val isShowSwipeHelp = AppPrefs.get().getBoolean("showSwipeHelp", true)
        if (isShowSwipeHelp) {
            var dialog = Dialog(this@SummaryTopViewActivity)
            dialog = DialogUtils.createSwipeDialog(
                this,
                View.OnClickListener { dialog.dismiss() },
                View.OnClickListener { dialog.dismiss() }
            )
            // Gives the dialog's btnCancel and btnClose their handlers; cancel also stops the help
            // from showing again.
            setSwipeHelpListeners(dialog, dialog.findViewById(R.id.btnCancel), dialog.findViewById(R.id.btnClose))
            dialog.show()
        }
    }

    fun getBgmIndex(): Int {
        return bgmIndex
    }

    fun getBgmNames(): Array<String> {
        return bgmNames
    }

    /**
     * Counts down 5 seconds before playing the next summary. The first listener cancels, the
     * second plays at once, and the third restarts the full 5 seconds without closing the dialog.
     */
    fun showNextSummaryDialog(image: String, title: String) {
        var nextSummaryWaitInterval = 5000
        // The placeholder gives the dialog field a value before the runnable exists. The runnable
        // and listeners read the field when they run, so they act on the dialog built by
        // DialogUtils.
        dialog = Dialog(this)
        isDialogShowing = true
        runnable = Runnable {
            setDialogShowing(false)
            dialog.dismiss()
            fetchNextSummaryAndPlay()
        }
        dialog = DialogUtils.createVoicePlayerWaitingDialog(
            this, image, title,
            View.OnClickListener {
                getHandler().removeCallbacks(getRunnable())
                setDialogShowing(false)
                dialog.dismiss()
            },
            View.OnClickListener {
                getHandler().removeCallbacks(getRunnable())
                setDialogShowing(false)
                dialog.dismiss()
                fetchNextSummaryAndPlay()
            },
            View.OnClickListener {
                getHandler().removeCallbacks(getRunnable())
                getHandler().postDelayed(getRunnable(), nextSummaryWaitInterval.toLong())
            })
        handler.postDelayed(runnable, nextSummaryWaitInterval.toLong())
        dialog.show()
    }

    fun getBgmPlayer(): MediaPlayer? {
        return bgmPlayer
    }

    /**
     * Shows or hides the text style bar together with its background view; tapping that background
     * hides it again.
     */
    fun toggleTextBar() {
        if (isTextBarVisible) {
            textBar.visibility = View.GONE
            viewBg.visibility = View.GONE
            isTextBarVisible = false
        } else {
            textBar.visibility = View.VISIBLE
            viewBg.visibility = View.VISIBLE
            isTextBarVisible = true
        }
    }

    fun getContext(): Context {
        return context
    }

    fun getDialog(): Dialog {
        return dialog
    }

    fun getFab(): FABsMenu {
        return fab
    }

    fun getCurrentPageIndex(): Int {
        return currentPageIndex
    }

    fun getViewModel(): SummaryViewModel {
        return viewModel
    }

    fun getVoiceId(): Int {
        return voiceId
    }

    fun getVoice2(): String {
        return voice
    }

    fun getPageAdapter(): SummaryPagerAdapter {
        return pageAdapter
    }

    fun getRunnable(): Runnable {
        return runnable
    }

    fun getVoiceSpeeds(): Array<Float> {
        return voiceSpeeds
    }

    fun getSummaryId(): Int {
        return summaryId
    }

    fun getHandler(): Handler {
        return handler
    }

    fun getVoicePlayerState(): Int {
        return voicePlayerState
    }

    fun getVoicePlayer(): MediaPlayer? {
        return voicePlayer
    }

    fun isDialogShowing(): Boolean {
        return isDialogShowing
    }

    fun isStopped(): Boolean {
        return isStopped
    }

    /**
     * Reads the PREF_POPUP_KEY extra, which createIntent fills from hasPermission; it defaults to
     * false.
     */
    fun isPreviewMode(): Boolean {
        isVoicePreviewMode = intent.getBooleanExtra(
            PREF_POPUP_KEY, false
        )
        return isVoicePreviewMode
    }

    fun isVoicePlaying(): Boolean {
        return isVoicePlaying
    }

    override fun getHideableView(): View {
        return mBlankView
    }

    @SuppressLint("CheckResult")
    fun startVoicePlayback() {
        // The book is marked as being read only if it is in neither the read nor the reading set
        // and listLoaded is false.
        if (!(SummaryReadingState.getInstance().readBookIds
                    .contains(summaryId) ||
                    SummaryReadingState.getInstance().readingBookIds
                        .contains(summaryId))) {
            if (!SummaryReadingState.getInstance().listLoaded) {
                SummaryReadingState.getInstance().markBookReading(summaryId)
            }
        }
        LoggerHolder.getLogger().logVerbose(
            "voicePlayerState: $voicePlayerState, duration: $voiceDuration"
        )

        playBtn.isSelected = true
        // The speed is applied before start, so playback begins at the chosen rate. PlaybackParams
        // needs API level 23.
        val params = PlaybackParams()
        params.speed = voiceSpeeds[voiceSpeedIndex]
        voicePlayer?.playbackParams = params
        voicePlayer?.start()
        isVoicePlaying = true
        if (bgmIndex > 0) {
            bgmPlayer?.start()
        }

        // Records a voice history entry on each call; the response is ignored.
        VoiceApi().createService()
            .postVoiceHistory(summaryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

    /**
     * Runs from the prepared listener. The duration is read only now, because MediaPlayer reports
     * it only once prepared; the timer starts before playback so the label begins ticking with it.
     */
    fun onVoicePrepared() {
        LoggerHolder.getLogger().logVerbose("show FAB menu, play voice.")
        fab.show()
        voicePlayerState = 2
        refreshFragments()
        voiceDuration = voicePlayer?.duration ?: 0
        startVoiceTimer()
        startVoicePlayback()
    }

    @SuppressLint("CheckResult")
    fun postVoiceProgress(percent: Int) {
        LoggerHolder.getLogger().logVerbose("$percent ${viewModel.getSummaryDetail().id}")

        if (PrefsHolder.get().isLoggedIn() &&
                viewModel.getReason() == 0) {
            SummaryApi().createService().postSummaryPercent(viewModel.getSummaryDetail().id, percent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.result) {
                        LoggerHolder.getLogger().logVerbose(
                            "summary ${viewModel.getSummaryDetail().id} set $percent"
                        )
                    } else {
                        LoggerHolder.getLogger().logVerbose(
                            "set summary percent fail"
                        )
                    }
                }, { })

            LoggerHolder.getLogger().logVerbose(
                "sendBroadcastReadPercent percent: $percent"
            )
            ReadPercentBroadcaster.sendReadPercent(
                this, summaryId, percent
            )
        }
    }

    /**
     * Sends an implicit broadcast with action summary_call_back after each style change.
     */
    fun sendCallbackBroadcast() {
        val intent = Intent()
        intent.action = "summary_call_back"
        sendBroadcast(intent)
    }

    fun setBgmIndex(bgmIndex: Int) {
        this.bgmIndex = bgmIndex
    }

    fun setBgmPlayer(bgmPlayer: MediaPlayer?) {
        this.bgmPlayer = bgmPlayer
    }

    fun setSrpRequested(isSrpRequested: Boolean) {
        this.isSrpRequested = isSrpRequested
    }

    /**
     * Each style button stores its preference, broadcasts the change and redraws the highlights.
     * The background setting is 1 for mBtnLight and 0 for mBtnDark; the text setting is 0 to 3 for
     * mBtnS, mBtnM, mBtnMl and mBtnL.
     */
    fun setupStyleButtons() {
        mBtnLight.setOnClickListener {
            AppPrefs.get().putInt("summary_style_background", 1)
            sendCallbackBroadcast()
            updateStyleButtons()
        }

        mBtnDark.setOnClickListener {
            AppPrefs.get().putInt("summary_style_background", 0)
            sendCallbackBroadcast()
            updateStyleButtons()
        }

        mBtnS.setOnClickListener {
            AppPrefs.get().putInt("summary_style_text", 0)
            sendCallbackBroadcast()
            updateStyleButtons()
        }

        mBtnM.setOnClickListener {
            AppPrefs.get().putInt("summary_style_text", 1)
            sendCallbackBroadcast()
            updateStyleButtons()
        }

        mBtnMl.setOnClickListener {
            AppPrefs.get().putInt("summary_style_text", 2)
            sendCallbackBroadcast()
            updateStyleButtons()
        }

        mBtnL.setOnClickListener {
            AppPrefs.get().putInt("summary_style_text", 3)
            sendCallbackBroadcast()
            updateStyleButtons()
        }

        viewBg.setOnClickListener { toggleTextBar() }
        itemSummaryThemeSetting.setOnClickListener { toggleTextBar() }

        mBtnShare.setOnClickListener {
            val subject = String.format(
                getString(R.string.summary_share_subject),
                viewModel.getSummaryDetail().title
            )
            // The share body is built from the summary id, with the subject formatted from the
            // title.
            val body = SummaryShareText.buildShareText(
                this, viewModel.getSummaryDetail().id, true
            )
            ShareHelperHolder.getShareHelper()
                .share(this, subject, body, "#フライヤー")
        }
        btnFavoriteBot.setOnClickListener { toggleFavoriteApi() }
        mBtnBook.setOnClickListener {
            // The whole detail is passed to the shopping screen as a Gson JSON string.
            val bundle = Gson().toJson(viewModel.getSummaryDetail())
            val intent = SummaryShoppingActivity.createIntent(this, bundle)
            startActivity(intent)
        }
        // Recommending needs a login; otherwise a login popup is shown instead.
        btnRecommend.setOnClickListener {
            if (PrefsHolder.get().isLoggedIn()) {
                val intent = SummaryRecommendUserListActivity.createIntent(
                    context, viewModel.getSummaryDetail().id,
                    viewModel.getSummaryDetail().image, viewModel.getSummaryDetail().title,
                    viewModel.getSummaryDetail().subtitle, viewModel.getSummaryDetail().authors
                )
                context.startActivity(intent)
            } else {
                WebDialog.get().showSimplePopup(
                    this,
                    getString(R.string.summary_top_dialog_login_title),
                    getString(R.string.summary_top_dialog_login_msg),
                    object : WebDialog.Callback {
                        override fun onMessage(dialog: WebDialog, message: String) {
                            dialog.dismiss()
                        }
                    }
                )
            }
        }
        btnComment.setOnClickListener {
            if (PrefsHolder.get().isLoggedIn()) {
                // The user's comment is fetched first so the form opens with the existing text and
                // its open flag.
                viewModel.fetchMyComment(viewModel.getSummaryDetail().id)
                    .subscribe({
                        if (it) {
                            val intent = CommentFormActivity.createIntent(
                                context, viewModel.getSummaryDetail().id, viewModel.getSummaryDetail().title,
                                viewModel.getMyComment(), viewModel.isCommentOpen()
                            )

                            context.startActivity(
                                intent,
                                ActivityOptions.makeSceneTransitionAnimation(
                                    this
                                ).toBundle()
                            )
                        }
                    }, {
                        runOnUiThread {
                            WebDialog.get().showSimplePopup(
                                this, "通信エラー",
                                getString(R.string.msg_error_network),
                                object : WebDialog.Callback {
                                    override fun onMessage(dialog: WebDialog, message: String) {
                                        dialog.dismiss()
                                    }
                                }
                            )
                        }
                    })
            } else {
                WebDialog.get().showSimplePopup(
                    this,
                    getString(R.string.summary_top_dialog_login_title),
                    getString(R.string.summary_top_dialog_login_msg),
                    object : WebDialog.Callback {
                        override fun onMessage(dialog: WebDialog, message: String) {
                            dialog.dismiss()
                        }
                    }
                )
            }
        }
        updateStyleButtons()

        // When listLoaded is set, the favorite and comment buttons are hidden.
        if (SummaryReadingState.getInstance().listLoaded) {
            btnFavoriteBot.visibility = View.GONE
            btnComment.visibility = View.GONE
        }
    }

    fun setDialogShowing(isDialogShowing: Boolean) {
        this.isDialogShowing = isDialogShowing
    }

    /**
     * Wires every player control. The voice player is driven only once its state is 2, while the
     * seek, speed and BGM buttons act whenever tapped.
     */
    fun setupVoiceControls() {
        fab.setOnClickListener {
            LoggerHolder.getLogger().logVerbose(
                "You pressed the to_remove fab!" + getFab().isExpanded()
            )
        }

        playBtn.setOnClickListener {
                LoggerHolder.getLogger().logVerbose(
                    "You pressed the playBtn, voicePlayerState:${getVoicePlayerState()}"
                )

                // Taps while idle (0) or preparing (1) do nothing.
                if (getVoicePlayerState() == 2) {

                    if (isVoicePlaying()) {
                        LoggerHolder.getLogger().logVerbose("---停止---")

                        playBtn.isSelected = false
                        getVoicePlayer()?.pause()
                        setVoicePlaying(false)
                        if (getBgmIndex() > 0) {
                            getBgmPlayer()?.pause()
                        }

                        // Pausing also reports the current percent.
                        sendReadPercent()
                    } else {
                        val currentPosition = getVoicePlayer()?.currentPosition ?: 0
                        // A position above 0 means paused partway, so playback resumes directly
                        // without the reading mark and history post in startVoicePlayback; at
                        // position 0 the full start path runs.
                        if (currentPosition > 0) {
                            LoggerHolder.getLogger().logVerbose(
                                "restarted voice player. currentPosition: $currentPosition"
                            )
                            playBtn.isSelected = true

                            // Same speed as startVoicePlayback, guarded because PlaybackParams
                            // needs API level 23.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                val params = PlaybackParams()
                                params.speed = getVoiceSpeeds()[voiceSpeedIndex]
                                getVoicePlayer()?.playbackParams = params
                            }
                            getVoicePlayer()?.start()
                            setVoicePlaying(true)
                            if (getBgmIndex() > 0) {
                                getBgmPlayer()?.start()
                            }
                        } else {
                            LoggerHolder.getLogger().logVerbose(
                                "started from initial position. " +
                                        "currentPosition: $currentPosition"
                            )
                            startVoicePlayback()
                        }
                    }
                }
            }

        rewindBtn.setOnClickListener {
            // Seeks back 15 seconds only when the position is above 0. For example, 40,000 ms
            // becomes 25,000 ms; the label updates either way.
            if ((getVoicePlayer()?.currentPosition ?: 0) > 0) {
                getVoicePlayer()?.seekTo(
                    getVoicePlayer()?.currentPosition?.minus(15 * 1000) ?: 0
                )
            }
            updateVoiceTime()
        }

        forwardBtn.setOnClickListener {
            // Seeks forward 15 seconds under the same position check.
            if ((getVoicePlayer()?.currentPosition ?: 0) > 0) {
                getVoicePlayer()?.seekTo(
                    getVoicePlayer()?.currentPosition?.plus(15 * 1000) ?: 0
                )
            }
            updateVoiceTime()
        }

        voice_speed.setOnClickListener {
            // Cycles the speed index and saves it. For example, index 3 (2.0) plus 1 equals the
            // array size 4, so it wraps to 0 (1.0).
            voiceSpeedIndex += 1
            if (voiceSpeedIndex == getVoiceSpeeds().size) {
                voiceSpeedIndex = 0
            }
            AppPrefs.get().putInt("voice_spd", voiceSpeedIndex)
            voice_speed.title =
                String.format(getString(R.string.voice_speed_label),
                    getVoiceSpeeds()[voiceSpeedIndex])

            // The new speed is pushed to the player only while playing; otherwise the next start
            // or resume applies it.
            if (isVoicePlaying()) {
                val params = PlaybackParams()
                params.speed = getVoiceSpeeds()[voiceSpeedIndex]
                try {
                    getVoicePlayer()?.playbackParams = params
                } catch (iae: IllegalArgumentException) {
                    // This speed was rejected by the player, so skip to the next one
                    voiceSpeedIndex += 1
                    if (voiceSpeedIndex == getVoiceSpeeds().size) {
                        voiceSpeedIndex = 0
                    }
                    AppPrefs.get().putInt("voice_spd", voiceSpeedIndex)
                    voice_speed.title =
                        String.format(getString(R.string.voice_speed_label),
                            getVoiceSpeeds()[voiceSpeedIndex])

                    if (isVoicePlaying()) {
                        val params = PlaybackParams()
                        params.speed = getVoiceSpeeds()[voiceSpeedIndex]
                        getVoicePlayer()?.playbackParams = params
                    }
                }
            }
        }

        bgm.setOnClickListener {
            // When moving away from a track, the old player is stopped, released and replaced by a
            // new one, so the next asset loads into a fresh Idle player.
            if (getBgmIndex() > 0) {
                try {
                    getBgmPlayer()?.stop()
                    getBgmPlayer()?.release()
                    setBgmPlayer(MediaPlayer())
                } catch (e: Exception) {
                    LoggerHolder.getLogger().logVerbose("exception: ${e.message}")
                }
            }
            // Index 6 plus 1 equals the seven names, so it wraps to 0, the entry that loads no
            // asset.
            val bgmIndex = getBgmIndex() + 1
            setBgmIndex(bgmIndex)
            if (getBgmIndex() == getBgmNames().size) {
                setBgmIndex(0)
            }

            bgm.title =
                getBgmNames()[getBgmIndex()]
            AppPrefs.get().putInt("voice_bgm", getBgmIndex())

            if (getBgmIndex() > 0) {
                // For example, index 3 opens bgm/bgm3.mp3. MediaPlayer lets the caller close the
                // descriptor once setDataSource returns. prepare is synchronous, so the track is
                // ready before start.
                val descriptor = assets.openFd("bgm/bgm${getBgmIndex()}.mp3")
                getBgmPlayer()?.setDataSource(descriptor.fileDescriptor,
                    descriptor.startOffset, descriptor.length)
                descriptor.close()
                getBgmPlayer()?.isLooping = true
                getBgmPlayer()?.prepare()
                getBgmPlayer()?.setVolume(1.0f, 1.0f)
                // The music starts only while the voice plays, keeping the two in step.
                if (isVoicePlaying()) {
                    getBgmPlayer()?.start()
                }
            } else {
                getBgmPlayer()?.pause()
            }
        }

        settingBtn.setOnClickListener {
            // Opens the voice player settings screen.
            val intent = Intent(this, SummaryVoicePlayerSettingActivity::class.java)
            startActivity(intent)
        }
    }

    fun updateFavoriteIcon() {
        LoggerHolder.getLogger().logVerbose("setFavorite")
        // Redraws the favorite icon from isFavorite; setFavorite alone does not redraw it.
        if (isFavorite) {
            mIvFavorite.setBackgroundResource(R.drawable.summary_favorite_on)
        } else {
            mIvFavorite.setBackgroundResource(R.drawable.summary_favorite)
        }
    }

    fun setFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }

    fun toggleFavorite() {
        // Flips the flag and redraws the icon.
        isFavorite = !isFavorite
        updateFavoriteIcon()
    }

    fun setCurrentPageIndex(currentPageIndex: Int) {
        this.currentPageIndex = currentPageIndex
    }

    override fun onClick(view: View?) {
        TODO("not implemented")
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isSrpActive = AppPrefs.get().getBoolean("srp_active", false)
        userType = AppPrefs.get().getInt("user_type", 0)

        // The summary id comes from the intent; it is 0 when the extra is missing.
        val bundle = intent.getIntExtra(SUMMARY_ID_KEY, 0)
        sendScreenViewEvent(bundle.toString())

        showLoading()

        viewModel.loadSummary(bundle)
            .subscribe({
                if (it) {
                    // The favorite and bookmark flags are set before setupPager, because the pager
                    // adapter receives isSrpRequested and setupPager flips the favorite flag.
                    setFavorite(viewModel.isFavoriteFlag())
                    setSrpRequested(viewModel.isBookmarkFlag())

                    setupPager()
                    setupStyleButtons()
                    toggleFavorite()

                    // Voice controls are wired only when the summary has a voice URL; summaryId is
                    // set in that same branch.
                    if (viewModel.getSummaryDetail().voice != "") {
                        setVoiceUrl(viewModel.getSummaryDetail().voice)
                        setSummaryId(viewModel.getSummaryDetail().id)
                        setupVoiceControls()
                    }

                    logAppsFlyerView(bundle.toString())
                    showSwipeHelp()

                    dismissLoadingDelayed()
                }
            }) {
                LoggerHolder.getLogger().logError("onError in getSummaryDetail", it)
                dismissLoadingDelayed()
                runOnUiThread {
                    WebDialog.get().showSimplePopup(
                        this, "通信エラー",
                        getString(R.string.msg_error_network),
                        object : WebDialog.Callback {
                            override fun onMessage(dialog: WebDialog, message: String) {
                                dialog.dismiss()
                                LoggerHolder.getLogger().logVerbose("finish")
                                finish()
                            }
                        }
                    )
                }
            }

        fab = findViewById<View>(R.id.fabs_menu) as FABsMenu
        fab.hide()

        // The recommend button stays visible only when SRP is active, the list is not loaded, and
        // userType is neither 0 nor 3.
        if (!isSrpActive || SummaryReadingState.getInstance().listLoaded ||
            userType == 0 || userType == 3) {
            btnRecommend.visibility = View.GONE
        }

        System.gc()
    }

    override fun onDestroy() {
        // Cancels any pending countdown, updates the shared reading flags, and releases both
        // players and the timer.
        super.onDestroy()

        LoggerHolder.getLogger().logVerbose("---onDestroy")

        // runnable exists only if the countdown dialog was ever shown, and reading it before then
        // would throw.
        if (::runnable.isInitialized) {
            handler.removeCallbacks(runnable)
        }

        itemSummaryThemeSetting.visibility = View.GONE

        SummaryReadingState.getInstance().firstTimeRead = false

        if (!SummaryReadingState.getInstance().listLoaded) {
            SummaryReadingState.getInstance().summaryFlag = true
        }
        isVoicePlaying = false
        voicePlayerState = 0

        // Each release is in its own try block, so a failure in one still lets the other players
        // and the timer be released.
        try {
            voicePlayer?.stop()
            voicePlayer?.reset()
            voicePlayer?.release()
            voicePlayer = null
            LoggerHolder.getLogger().logVerbose("---voice_player released")
        } catch (e: Exception) {
            LoggerHolder.getLogger().logDebug("---onDestroy: ${e.localizedMessage}")
        }

        try {
            bgmPlayer?.stop()
            bgmPlayer?.reset()
            bgmPlayer?.release()
            bgmPlayer = null
            LoggerHolder.getLogger().logVerbose("---bgm_player released")
        } catch (e: Exception) {
            LoggerHolder.getLogger().logDebug("---onDestroy: ${e.localizedMessage}")
        }

        try {
            progressTimer?.cancel()
            progressTimer?.purge()
            progressTimer = null
            LoggerHolder.getLogger().logVerbose("---timer released")
        } catch (e: Exception) {
            LoggerHolder.getLogger().logDebug("---onDestroy: ${e.localizedMessage}")
        }

        System.gc()
    }

    override fun onResume() {
        // Hides the favorite, comment and recommend buttons again if listLoaded became true while
        // this screen was in the background.
        super.onResume()

        if (SummaryReadingState.getInstance().listLoaded) {
            btnFavoriteBot.visibility = View.GONE
            btnComment.visibility = View.GONE
            btnRecommend.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    @SuppressLint("CheckResult")
    override fun onStop() {
        super.onStop()
        isStopped = true
        // Only while voice is playing, with reason 0 and a logged-in user.
        if (isVoicePlaying && reason == 0) {
            if (PrefsHolder.get().isLoggedIn()) {
                sendReadPercent()
            }
        }

        try {
            // Posts 0 only when the id is in neither readBookIds nor readingBookIds.
            if (reason == 0) {
                // If any property read here is a lateinit not yet set, the exception is caught,
                // logged and the stop continues.
                if (!SummaryReadingState.getInstance().readBookIds
                            .contains(viewModel.getSummaryDetail().id) &&
                    !SummaryReadingState.getInstance().readingBookIds
                            .contains(viewModel.getSummaryDetail().id)) {
                    if (PrefsHolder.get().isLoggedIn()) {
                        postReadPercent(0)
                    }
                }
            }
        } catch (e: UninitializedPropertyAccessException) {
            LoggerHolder.getLogger().logVerbose(e.toString())
        }
    }

    fun setVoiceId(voiceId: Int) {
        this.voiceId = voiceId
    }

    fun setVoice(voice: String) {
        this.voice = voice
    }

    private fun refreshFragments() {
        // Only the first SummaryFragment found is asked to update its voice alpha.
        val fragments = supportFragmentManager.fragments
        for (fr in fragments) {
            if (fr is SummaryFragment) {
                fr.updateVoiceAlpha()
                break
            }
        }
    }

    fun setSummaryId(summaryId: Int) {
        this.summaryId = summaryId
    }

    fun setVoiceUrl(voiceUrl: String) {
        this.voiceUrl = voiceUrl
    }

    @SuppressLint("CheckResult")
    fun startVoiceTimer() {
        progressTimer?.cancel()
        progressTimer = Timer()
        progressTimer?.schedule(object : TimerTask() {
            override fun run() {
                progressHandler.post {
                    if (isVoicePlaying()) {
                        updateVoiceTime()
                    }
                }
            }
        }, 1000L, 1000L)

        // Replaces any earlier completion listener on the same player.
        voicePlayer?.setOnCompletionListener {
            if (isVoicePlaying()) {
                val tick = getVoicePlayer()?.currentPosition ?: 0
                LoggerHolder.getLogger().logVerbose(
                    "finished playing voice. currentPosition:$tick, duration:$voiceDuration"
                )
                // Posts 100 percent, then rewinds to 0, so the next play tap goes through
                // startVoicePlayback rather than resume.
                postReadPercent(100)
                getVoicePlayer()?.pause()
                getVoicePlayer()?.seekTo(0)
                playBtn.isSelected = false
                setVoicePlaying(false)

                if (getBgmIndex() > 0) {
                    getBgmPlayer()?.pause()
                }
                updateVoiceTime()

                viewModel.loadAutoPlaySetting()
                    .subscribe({
                        if (it) {
                            // An auto-play value of 0 loads the next summary and collapses the
                            // FAB; any other value hides the FAB.
                            if (viewModel.getAutoPlay() == 0) {
                                LoggerHolder.getLogger().logVerbose(
                                    "autoPlay is ON. fetchNextSummary."
                                )
                                fetchNextSummary()
                                getFab().collapse()
                            } else {
                                LoggerHolder.getLogger().logVerbose(
                                    "autoPlay is OFF. hide FAB menu."
                                )
                                getFab().hide()
                            }
                        }
                    }, {
                        runOnUiThread {
                            WebDialog.get().showSimplePopup(
                                this, "通信エラー",
                                getString(R.string.msg_error_network),
                                object : WebDialog.Callback {
                                    override fun onMessage(dialog: WebDialog, message: String) {
                                        dialog.dismiss()
                                    }
                                }
                            )
                        }
                    })
            }
        }
    }

    fun setTitle(title: String) {
        this.title = title
    }

    @SuppressLint("CheckResult")
    fun toggleFavoriteApi() {
        LoggerHolder.getLogger().logVerbose("addFavorite")

        if (PrefsHolder.get().isLoggedIn()) {
            FavoriteApi().createService()
                .postFavoriteSummary(viewModel.getSummaryDetail().id, !isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.result) {
                        toggleFavorite()
                    }
                }, {
                    runOnUiThread {
                        WebDialog.get().showSimplePopup(
                            this, "通信エラー",
                            getString(R.string.msg_error_network),
                            object : WebDialog.Callback {
                                override fun onMessage(dialog: WebDialog, message: String) {
                                    dialog.dismiss()
                                }
                            }
                        )
                    }
                })
        } else {
            WebDialog.get().showSimplePopup(
                this,
                getString(R.string.summary_top_dialog_login_title),
                getString(R.string.summary_top_dialog_login_msg),
                object : WebDialog.Callback {
                    override fun onMessage(dialog: WebDialog, message: String) {
                        dialog.dismiss()
                    }
                }
            )
        }
    }

    fun prepareBgm() {
        // The player's wake mode and audio attributes are applied before the voice source is set
        // and preparation begun.
        voicePlayer?.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)

        val contentType = AudioAttributes.CONTENT_TYPE_MUSIC
        val attributes = AudioAttributes.Builder()
            .setContentType(contentType).build()
        voicePlayer?.setAudioAttributes(attributes)

        voicePlayer?.setVolume(1.0f, 1.0f)
        prepareVoice()

        // Restores the saved speed and BGM selections; the stored indices are used directly as
        // array positions.
        voiceSpeedIndex = AppPrefs.get().getInt("voice_spd", 0)
        voice_speed.title =
            String.format(getString(R.string.voice_speed_label),
                voiceSpeeds[voiceSpeedIndex])

        bgmIndex = AppPrefs.get().getInt("voice_bgm", 0)
        bgm.title = bgmNames[bgmIndex]
        if (bgmIndex > 0) {
            // The music is prepared synchronously here but not started; startVoicePlayback starts
            // it when the index is above 0.
            val descriptor = assets.openFd("bgm/bgm$bgmIndex.mp3")
            bgmPlayer?.setDataSource(descriptor.fileDescriptor,
                descriptor.startOffset, descriptor.length)
            descriptor.close()
            bgmPlayer?.isLooping = true
            bgmPlayer?.prepare()
        }
    }

    fun setVoicePlaying(isPlaying: Boolean) {
        this.isVoicePlaying = isPlaying
    }

    override fun getLayoutId(): Int {
        return R.layout.summary_layout
    }

    fun updateStyleButtons() {
        // Background 0 highlights mBtnDark with white bars and a blue FAB button; 1 highlights
        // mBtnLight with black bars. Any other value leaves the views unchanged.
        val background = AppPrefs.get().getInt("summary_style_background", 0)
        when (background) {
            0 -> {
                mBtnLight.setBackgroundResource(R.drawable.shape_summary_bar_btn_black)
                mBtnDark.setBackgroundResource(R.drawable.shape_summary_bar_btn_left_active)
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
                toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                mToolbarBottomMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
                fab.menuButton.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.new_main_blue)
                )
            }
            1 -> {
                mBtnLight.setBackgroundResource(R.drawable.shape_summary_bar_btn_black_active)
                mBtnDark.setBackgroundResource(R.drawable.shape_summary_bar_btn_left)
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_black))
                toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.color_white))
                mToolbarBottomMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.color_black))
                fab.menuButton.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.button_border_color)
                )
            }
        }
        // Highlights exactly one of the four text-size buttons for values 0 to 3; other values
        // change nothing.
        val ts = AppPrefs.get().getInt("summary_style_text", 0)
        when (ts) {
            0 -> {
                mBtnS.setBackgroundResource(R.drawable.shape_summary_bar_btn_left_active)
                mBtnM.setBackgroundResource(R.drawable.shape_summary_bar_btn_mid)
                mBtnMl.setBackgroundResource(R.drawable.shape_summary_bar_btn_mid)
                mBtnL.setBackgroundResource(R.drawable.shape_summary_bar_btn_right)
            }
            1 -> {
                mBtnS.setBackgroundResource(R.drawable.shape_summary_bar_btn_left)
                mBtnM.setBackgroundResource(R.drawable.shape_summary_bar_btn_mid_active)
                mBtnMl.setBackgroundResource(R.drawable.shape_summary_bar_btn_mid)
                mBtnL.setBackgroundResource(R.drawable.shape_summary_bar_btn_right)
            }
            2 -> {
                mBtnS.setBackgroundResource(R.drawable.shape_summary_bar_btn_left)
                mBtnM.setBackgroundResource(R.drawable.shape_summary_bar_btn_mid)
                mBtnMl.setBackgroundResource(R.drawable.shape_summary_bar_btn_mid_active)
                mBtnL.setBackgroundResource(R.drawable.shape_summary_bar_btn_right)
            }
            3 -> {
                mBtnS.setBackgroundResource(R.drawable.shape_summary_bar_btn_left)
                mBtnM.setBackgroundResource(R.drawable.shape_summary_bar_btn_mid)
                mBtnMl.setBackgroundResource(R.drawable.shape_summary_bar_btn_mid)
                mBtnL.setBackgroundResource(R.drawable.shape_summary_bar_btn_right_active)
            }
        }
    }

    companion object {
        /**
         * These extra keys are declared var, so they can be reassigned at runtime.
         */
        var SUMMARY_ID_KEY = "summary_id"
        var PREF_POPUP_KEY = "has_permission"

        fun createIntent(context: Context, summaryId: Int, hasPermission: Boolean): Intent {
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task. The summary id goes
            // into both SUMMARY_ID_KEY and INTENT_SUMMARY_ID_AFTER_LOGIN, and hasPermission
            // becomes the preview flag.
            val intent = Intent(context, SummaryTopViewActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(SUMMARY_ID_KEY, summaryId)
            intent.putExtra("INTENT_SUMMARY_ID_AFTER_LOGIN", summaryId)
            intent.putExtra(PREF_POPUP_KEY, hasPermission)
            return intent
        }
    }

    /**
     * Cancel dismisses and saves showSwipeHelp as false; close only dismisses, so the help returns
     * next time.
     */
    private fun setSwipeHelpListeners(dialog: Dialog, cancelButton: View, closeButton: View) {
        cancelButton.setOnClickListener {
            LoggerHolder.get().debug("cancel")
            // スワイプヘルプを次回以降表示しない
            AppPrefs.instance.putBoolean("showSwipeHelp", false)
            dialog.dismiss()
        }
        closeButton.setOnClickListener {
            LoggerHolder.get().debug("close")
            dialog.dismiss()
        }
    }
}
