/*
 * Shows one book summary's top page: header and cover images, title, scores, key points, review
 * and writer, with buttons for bookmarking, book details, the rating breakdown and voice playback.
 * newInstance packs the summary, a reason code and the starting bookmark flag into the arguments.
 * onViewCreated reads them and runs, in order, showSummary to fill the views and build the
 * key-point rows, applyBackgroundStyle to color everything for the light or dark preference,
 * registerSummaryReceiver, and the swipe hint animation. Bookmark changes go to the server through
 * Rx calls held in one CompositeDisposable, and their results set the bookmarked flag that
 * updateBookmarkStyle draws. A "summary_call_back" broadcast reapplies the style, and
 * onDestroyView unregisters the receiver, disposes pending calls and forgets the key-point rows.
 */
package com.prinevia.flier.activities.summary

import android.os.Build
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.apis.BookmarkApi
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.models.summary.SummaryDetail
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.FontCache
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog
import com.prinevia.flier.widget.important.ImportantItemView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.serialization.json.Json
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * The fragment has only a no-argument constructor. Its inputs travel in the arguments bundle built
 * by newInstance, so they are still there when the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
class SummaryFragment : BaseViewFragment() {

    companion object {
        /**
         * Builds the fragment with its three inputs in the arguments bundle, and the keys must
         * match the ones read back in onViewCreated. reason decides whether the voice button may
         * appear, and only 0 shows it. bookmark is the starting bookmark state, applied only when
         * the user has credentials and the reading list is not loaded.
         */
        fun newInstance(summaryDetail: SummaryDetail, reason: Int, bookmark: Boolean): SummaryFragment {
            return SummaryFragment().apply {
                val arg = Bundle().apply {
                    putParcelable("args_summary_detail", summaryDetail)
                    putInt("args_reason", reason)
                    putBoolean("args_bookmark", bookmark)
                }
                arguments = arg
            }
        }
    }

    /**
     * True from the end of startSwipeAnimation until the next setUserVisibleHint call hides the
     * hint. It also keeps setUserVisibleHint from looking up views before they exist.
     */
    private var swipeAnimating = false

    /**
     * Bookmark state as drawn on screen. It is set from the arguments, then by each bookmark
     * call's result or its error rollback, and it picks between addBookmark and removeBookmark on
     * click.
     */
    var bookmarked = false
    /**
     * Whether the rating breakdown pointsView is open; each tap on btnPoint flips it.
     */
    var pointsVisible = false

    /**
     * Set in onViewCreated, and reading it earlier throws, so everything that uses it runs from
     * onViewCreated or later.
     */
    private lateinit var summary: SummaryDetail
    private var writerId = 0

    /**
     * Millisecond timestamps from System.currentTimeMillis, shared by every view given
     * touchListener: the review text and each key-point text.
     */
    final var touchDownTime = 0L
    final var touchUpTime = 0L

    override fun getLayoutId(): Int = R.layout.summary_top_view

    /**
     * Does nothing, because the summary arrives in the arguments and is drawn in onViewCreated.
     */
    override fun loadData() {
    }

    /**
     * Fills the views from summary and skips any text or image field that is null or empty, so the
     * layout's own content stays in those places. It uses view!! throughout, so it must run after
     * the view exists. It also builds one ImportantItemView per key point into layoutImportant and
     * importantViews, and applyBackgroundStyle styles those rows, so that call must come after
     * this one.
     */
    private fun showSummary(reason: Int, bookmark: Boolean) {
        if (!TextUtils.isEmpty((summary.header_image))) {
            Glide.with(baseActivity).load(summary.header_image).into(view!!.findViewById<ImageView>(R.id.imgHeader))
        }
        if (!TextUtils.isEmpty((summary.header_alt))) {
            view!!.findViewById<NormalText>(R.id.tvCopyRight).text = summary.header_alt
        }
        if (!TextUtils.isEmpty((summary.image))) {
            Glide.with(baseActivity).load(summary.image).into(view!!.findViewById<ImageView>(R.id.imgSummary))
        }
        if (!TextUtils.isEmpty((summary.title))) {
            view!!.findViewById<BoldText>(R.id.tvTitleRecommend).text = summary.title
        }
        if (!TextUtils.isEmpty((summary.subtitle))) {
            view!!.findViewById<NormalText>(R.id.tvSubtitle).text = summary.subtitle
        }
        if (!TextUtils.isEmpty((summary.score.total.toString()))) {
            view!!.findViewById<NormalText>(R.id.tvPoint).text = summary.score.total.toString()
        }
        // Without credentials the voice button is always hidden. With credentials it shows only
        // for reason 0, and an empty voice field then hides it anyway. For example, reason 0 with
        // a non-empty voice leaves the button visible, and updateVoiceAlpha dims it while the
        // player is preparing.
        if (!PrefsHolder.hasCredentials()) {
            view!!.findViewById<LinearLayout>(R.id.btnVoice).visibility = View.GONE
        } else {
            LoggerHolder.getLogger().logVerbose("reason: ${reason}")
            if (reason == 0) {
                view!!.findViewById<LinearLayout>(R.id.btnVoice).visibility = View.VISIBLE
                updateVoiceAlpha()
            } else {
                view!!.findViewById<LinearLayout>(R.id.btnVoice).visibility = View.GONE
            }
            if (summary.voice == "") view!!.findViewById<LinearLayout>(R.id.btnVoice).visibility = View.GONE
        }
        // The score button appears only when the total is not exactly 0f: a total of 3.5 shows it,
        // and 0.0 hides it.
        view!!.findViewById<LinearLayout>(R.id.btnPoint).visibility = if (summary.score.total != 0.toFloat()) View.VISIBLE else View.GONE

        // The bookmark flag from the arguments is applied only here. When the reading list is
        // loaded, the flag stays false and onViewCreated hides the bookmark button instead.
        if (PrefsHolder.hasCredentials() && !SummaryReadingState.getInstance().isListLoaded()) {
            bookmarked = bookmark
            updateBookmarkStyle()
        }
        // Each score fills a number label and a rating bar, and the bar takes the float directly
        // as its star rating.
        view!!.findViewById<NormalText>(R.id.tvRatePointTotal).text = summary.score.total.toString()
        view!!.findViewById<MaterialRatingBar>(R.id.ratingbarAll).rating = summary.score.total

        view!!.findViewById<NormalText>(R.id.tvRatePointClarity).text = summary.score.clarity.toString()
        view!!.findViewById<MaterialRatingBar>(R.id.ratingbarClarity).rating = summary.score.clarity

        view!!.findViewById<NormalText>(R.id.tvRatePointInnovation).text = summary.score.innovation.toString()
        view!!.findViewById<MaterialRatingBar>(R.id.ratingbarInnovation).rating = summary.score.innovation

        view!!.findViewById<NormalText>(R.id.tvRatePointApplicability).text = summary.score.applicability.toString()
        view!!.findViewById<MaterialRatingBar>(R.id.ratingbarApplicability).rating = summary.score.applicability


        // Adds one row per key point, numbered with the position that indexOf returns for the
        // item. The rows are also kept in importantViews so that the style and text-size passes
        // can reach them.
        if (summary.important.size > 0) {
            for (item in summary.important) {
                val importantView = ImportantItemView(context)
                val i = summary.important.indexOf(item)
                importantView.bind(i, item)
                view!!.findViewById<LinearLayout>(R.id.layoutImportant).addView(importantView)
                importantViews.add(importantView)
            }
        }

        if (!TextUtils.isEmpty((summary.review))) {
            // Each "<br>" becomes "<br>&nbsp;<br>" and each "<br />" is doubled, so line breaks
            // turn into blank lines between paragraphs. For example, "a<br>b" becomes
            // "a<br>&nbsp;<br>b", which renders as "a", a line holding only a non-breaking space,
            // then "b". The "<br />" form is not matched by the first replace, so it is only
            // doubled once.
            val reviewText = summary.review.replace("<br>", "<br>&nbsp;<br>").replace("<br />", "<br /><br />")
            // The HTML is flattened to plain text with toString, so any spans are dropped. Line
            // breaks survive as newline characters and &nbsp; as a non-breaking space character.
            val review = HtmlCompat.fromHtml(reviewText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            view!!.findViewById<NormalText>(R.id.tvReview).text = review
        }

        if (!TextUtils.isEmpty((summary.writer.image))) {
            Glide.with(baseActivity).load(summary.writer.image).into(view!!.findViewById<ImageView>(R.id.imgWriter))
        }
        if (!TextUtils.isEmpty((summary.writer.name))) {
            view!!.findViewById<NormalText>(R.id.tvName).text = summary.writer.name
        }
        writerId = summary.writer.id

        // Runs after the rows exist, because the listener goes on each row's content text.
        importantViews.forEach {
            it.findViewById<NormalText>(R.id.tvContent).setOnTouchListener(touchListener)
        }
    }

    /**
     * Wires the buttons. Every lookup uses view!!, so this must run while the view exists. The
     * handlers read summary when clicked, which is after onViewCreated has set it.
     */
    override fun setupListeners() {
        view!!.findViewById<LinearLayout>(R.id.layoutWriter).setOnClickListener {
            baseActivity.startActivity(SummaryWriterActivity.createIntent(baseActivity, summary.writer.id))
        }

        view!!.findViewById<LinearLayout>(R.id.btnBookInfo).setOnClickListener {
            LoggerHolder.getLogger().logVerbose("---btnBookInfo.setOnClickListener")
            LoggerHolder.getLogger().logVerbose("---summary: " + summary)
            // The whole summary goes to the book detail screen as a JSON string made by its
            // kotlinx serializer, not as a Parcelable.
            val summaryString = Json.encodeToString(SummaryDetail.serializer(), summary)
            LoggerHolder.getLogger().logVerbose("---$summaryString")
            baseActivity.startActivity(SummaryBookDetailActivity.createIntent(baseActivity, summaryString))
        }

        view!!.findViewById<LinearLayout>(R.id.btnPoint).setOnClickListener {
            // Each tap flips pointsVisible and shows or hides pointsView. The label reads 閉じる
            // while the panel is open and 評点 while it is closed.
            if (pointsVisible) {
                pointsVisible = !pointsVisible
                view!!.findViewById<NormalText>(R.id.tvPointInfo).text = "評点"
            } else {
                pointsVisible = !pointsVisible
                view!!.findViewById<NormalText>(R.id.tvPointInfo).text = "閉じる"
            }
            view!!.findViewById<View>(R.id.pointsView).visibility = if (pointsVisible) View.VISIBLE else View.GONE
        }

        // Logged-in users add or remove the server bookmark, depending on the current flag. Other
        // users get a login popup, which any message from it dismisses.
        view!!.findViewById<LinearLayout>(R.id.btnBookmark).setOnClickListener {
            if (PrefsHolder.hasCredentials()) {
                if (bookmarked) {
                    removeBookmark()
                } else {
                    addBookmark()
                }
            } else {
                WebDialog.factory.showSimplePopup(baseActivity,
                        getString(R.string.summary_top_dialog_login_title),
                        getString(R.string.summary_top_dialog_login_msg),
                        object : WebDialog.Callback {
                            override fun onMessage(webview: WebDialog, message: String) {
                                webview.dismiss()
                            }
                        })
            }
        }

        // Opens a document screen with a fixed document id and the evaluation title. The cast of
        // context to Activity requires the fragment to be hosted by an activity.
        view!!.findViewById<LinearLayout>(R.id.layoutEvaluation).setOnClickListener {
            DocumentDetailActivity.createIntent(
                    requireContext(),
                    38,
                    getString(R.string.about_evaluation)
            ).let {
                (context as Activity).startActivity(it)
            }
        }

        // The review text shares touchListener with the key-point rows wired in showSummary.
        view!!.findViewById<NormalText>(R.id.tvReview).setOnTouchListener(touchListener)


        // Acts on the host's player state, so the host must be a SummaryTopViewActivity or the
        // cast throws. State 0 starts preparation, and 1 only shows the preparing toast. State 2
        // calls onVoicePrepared unless the floating button is already visible, and any other state
        // does nothing.
        view!!.findViewById<LinearLayout>(R.id.btnVoice).setOnClickListener {
            val topView = activity as SummaryTopViewActivity
            val voicePlayerState = topView.getVoicePlayerState()
            LoggerHolder.getLogger().logVerbose("clicked btnVoice. voicePlayerState: ${voicePlayerState}, FAB visibility: ${topView.getFab().visibility}")
            when (voicePlayerState) {
                0 -> topView.prepareBgm()
                1 -> Toast.makeText(context, R.string.voice_player_preparing, Toast.LENGTH_SHORT).show()
                2 -> if (topView.getFab().visibility != View.VISIBLE) topView.onVoicePrepared()
            }
        }
    }

    /**
     * Briefly disables a view after a quick tap. A press of 200 ms or less (down at 1000, up at
     * 1150) disables the view and re-enables it 300 ms later through a Handler on the current
     * thread's looper. A longer press (down at 1000, up at 1300) only resets both times to 0.
     * Returning false leaves the event unconsumed, so the view's own touch handling still runs.
     */
    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownTime = System.currentTimeMillis()
            } else if (event.action == MotionEvent.ACTION_UP) {
                view.isEnabled = true
                touchUpTime = System.currentTimeMillis()
                if (touchUpTime - touchDownTime <= 200) {
                    view.isEnabled = false
                    Handler().postDelayed(
                            object : Runnable {
                                override fun run() {
                                    view.isEnabled = true
                                }
                            },
                            300
                    )
                } else {
                    touchDownTime = 0L
                    touchUpTime = 0L
                }
            }
            return false
        }
    }

    /**
     * Posts the bookmark on an io thread and handles the answer on the main thread. A response
     * whose result is false changes nothing. On error it shows a network error popup and sets the
     * flag back to false, the state it had before the add. The subscription is held in
     * disposables, so onDestroyView cancels it before its callbacks can reach a view that is gone.
     */
    @SuppressLint("CheckResult")
    fun addBookmark() {
        disposables.add(BookmarkApi().createBookmarkService()
                .postBookmark(summary.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.result) {
                        bookmarked = true
                        updateBookmarkStyle()
                    }
                }, {
                    baseActivity.runOnUiThread {
                        WebDialog.factory.showSimplePopup(
                                baseActivity,
                                "通信エラー",
                                getString(R.string.msg_error_network),
                                object : WebDialog.Callback {
                                    override fun onMessage(dialog: WebDialog, message: String) {
                                        dialog.dismiss()
                                    }
                                })
                    }
                    bookmarked = false
                    updateBookmarkStyle()
                }))
    }

    /**
     * Works like addBookmark but deletes. Success with a true result clears the flag, and an error
     * shows the same popup and restores the flag to true.
     */
    @SuppressLint("CheckResult")
    fun removeBookmark() {
        disposables.add(BookmarkApi().createBookmarkService()
                .deleteBookmark(summary.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.result) {
                        bookmarked = false
                        updateBookmarkStyle()
                    }
                }, {
                    baseActivity.runOnUiThread {
                        WebDialog.factory.showSimplePopup(
                                baseActivity,
                                "通信エラー",
                                getString(R.string.msg_error_network),
                                object : WebDialog.Callback {
                                    override fun onMessage(dialog: WebDialog, message: String) {
                                        dialog.dismiss()
                                    }
                                })
                    }
                    bookmarked = true
                    updateBookmarkStyle()
                }))
    }


    /**
     * Draws the bookmark button from bookmarked and the summary_style_background preference: 0 is
     * the light style and 1 the dark. Any other value leaves the button as it is. It needs the
     * view and an attached context, because requireContext throws otherwise. It is called from
     * showSummary, applyBackgroundStyle and both bookmark callbacks.
     */
    fun updateBookmarkStyle() {
        val summaryStyleBackground = AppPrefs.getInt("summary_style_background", 0)
        when (summaryStyleBackground) {
            0 -> {
                if (!bookmarked) {
                    view!!.findViewById<NormalText>(R.id.tvBookmark).setTextColor(ContextCompat.getColor(requireContext(), R.color.new_main_blue))
                    view!!.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.summary_button_bookmark)
                    view!!.findViewById<LinearLayout>(R.id.btnBookmark).setBackgroundResource(R.drawable.shape_summary_button)
                } else {
                    view!!.findViewById<NormalText>(R.id.tvBookmark).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                    view!!.findViewById<LinearLayout>(R.id.btnBookmark).setBackgroundResource(R.drawable.shape_sign_in_btn)
                    view!!.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.summary_button_bookmark_on)
                }
            }
            // In the dark style, both states use the same black button shape, and only the icon
            // and text color change.
            1 -> {
                if (!bookmarked) {
                    view!!.findViewById<NormalText>(R.id.tvBookmark).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                    view!!.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.summary_button_bookmark_black)
                    view!!.findViewById<LinearLayout>(R.id.btnBookmark).setBackgroundResource(R.drawable.shape_summary_button_black)
                } else {
                    view!!.findViewById<NormalText>(R.id.tvBookmark).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                    view!!.findViewById<LinearLayout>(R.id.btnBookmark).setBackgroundResource(R.drawable.shape_summary_button_black)
                    view!!.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.summary_button_bookmark_on)
                }
            }
        }
    }

    override fun initViews() {
    }

    /**
     * Order matters here. showSummary creates the key-point rows before applyBackgroundStyle
     * colors them. The receiver is registered only after summary is set, because its callback
     * reapplies the style, and that reads summary.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments come from create(). A fragment built any other way has no summary and
        // throws here. The summary is shown into the view, so this runs once the view exists.
        summary = requireArguments().getParcelable("args_summary_detail")!!
        LoggerHolder.getLogger().logVerbose("summary:" + summary)
        val reason = requireArguments().getInt("args_reason")
        val bookmark = requireArguments().getBoolean("args_bookmark")
        LoggerHolder.getLogger().logVerbose("reason:" + reason + ", bookmark:" + bookmark)
        showSummary(reason, bookmark)
        applyBackgroundStyle()
        registerSummaryReceiver()
        startSwipeAnimation()

        // Reports a content view to AppsFlyer with the summary id and a fixed content type each
        // time this view is created.
        var eventValue: HashMap<String, Any> = HashMap()
        eventValue.put("af_content_id", summary.id)
        eventValue.put("af_content_type", "summary")
        AppsFlyerLib.getInstance().logEvent(
                activity, // Context
                "af_content_view", // Event name
                eventValue) // Value (optional)

        // Only the summary with this id gets a different label on the voice button.
        if (summary.id == 1594) {
            view!!.findViewById<NormalText>(R.id.voice_btn_text).text = "本人\n音声"
        }

        // With the reading list loaded, the bookmark button is removed, which matches showSummary
        // skipping the argument flag in that case.
        if (SummaryReadingState.getInstance().isListLoaded()) {
            view!!.findViewById<LinearLayout>(R.id.btnBookmark).visibility = View.GONE

        }
    }

    /**
     * Filled by showSummary and read by applyBackgroundStyle and the touch wiring. It lives as
     * long as the fragment rather than the view, so onDestroyView empties it; otherwise rows from
     * an old view would be restyled.
     */
    private val importantViews = ArrayList<ImportantItemView>()

    /**
     * onDestroyView calls clear, not dispose, so the same container still accepts new calls if the
     * fragment later gets a new view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reacts only to the summary_call_back action and reruns applyBackgroundStyle, so the colors,
     * text sizes and bookmark button are redrawn from the current preferences.
     */
    private val summaryCallbackReceiver: BroadcastReceiver =  object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action!!
            if (action.equals("summary_call_back", ignoreCase = true)) {
                applyBackgroundStyle()
            }
        }
    }

    /**
     * Recolors the whole screen for style 1 (black background, white and dark-label text) or style
     * 0 (white background, black and blue text), and other values skip the colors. Either way it
     * then sets the review and key-point text sizes and redraws the bookmark button. Because it
     * runs both on view creation and on each broadcast, every branch sets every view, so the
     * result does not depend on which style was drawn before.
     */
    fun applyBackgroundStyle() {
        val summaryStyleBackground = AppPrefs.getInt("summary_style_background", 0)
        when (summaryStyleBackground) {
            1 -> {
                view!!.findViewById<LinearLayout>(R.id.layoutSummaryRoot).setBackgroundColor(Color.BLACK)
                view!!.findViewById<NormalText>(R.id.tvReview).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<NormalText>(R.id.tvName).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<BoldText>(R.id.tvReviewTitle).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<BoldText>(R.id.tvWriterLabel).setTextColor(resources.getColor(R.color.color_white))
                view!!.findViewById<NormalText>(R.id.tvBookInfo).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<NormalText>(R.id.tvPointInfo).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<NormalText>(R.id.tvPoint).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<NormalText>(R.id.voice_btn_text).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<BoldText>(R.id.tvTitleRecommend).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<NormalText>(R.id.tvImportantLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<NormalText>(R.id.tvSubtitle).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<LinearLayout>(R.id.btnPoint).setBackgroundResource(R.drawable.shape_summary_button_black)
                view!!.findViewById<LinearLayout>(R.id.btnBookInfo).setBackgroundResource(R.drawable.shape_summary_button_black)
                view!!.findViewById<LinearLayout>(R.id.btnVoice).setBackgroundResource(R.drawable.shape_summary_button_black)
                view!!.findViewById<ImageView>(R.id.imgBookInfo).setBackgroundResource(R.drawable.summary_book_info_black)
                view!!.findViewById<ImageView>(R.id.imgVoice).setBackgroundResource(R.drawable.summary_vocie_black)
                view!!.findViewById<TextView>(R.id.tvEvaluationLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<NormalText>(R.id.tvRatePointTotal).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<NormalText>(R.id.tvRatePointClarity).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<NormalText>(R.id.tvRatePointInnovation).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<NormalText>(R.id.tvRatePointApplicability).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))

                // Only the unfilled part of each rating bar is tinted, and the filled stars keep
                // their own tint.
                view!!.findViewById<MaterialRatingBar>(R.id.ratingbarAll).progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.pale_gray))
                view!!.findViewById<MaterialRatingBar>(R.id.ratingbarClarity).progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.pale_gray))
                view!!.findViewById<MaterialRatingBar>(R.id.ratingbarInnovation).progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.pale_gray))
                view!!.findViewById<MaterialRatingBar>(R.id.ratingbarApplicability).progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.pale_gray))

                view!!.findViewById<NormalText>(R.id.tvRateLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))
                view!!.findViewById<NormalText>(R.id.tvTitleAll).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<NormalText>(R.id.tvTitleClarity).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<NormalText>(R.id.tvTitleInnovation).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<NormalText>(R.id.tvTitleApplicability).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                view!!.findViewById<LinearLayout>(R.id.layoutDivider).setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.color_summary_button))

                // Every row repeats the same view ids, so a lookup from the root would reach only
                // the first row; each row is therefore styled through its own findViewById.
                importantViews.forEach {
                    it.findViewById<ImageView>(R.id.imgGist).setBackgroundResource(R.drawable.summary_top_gist_icon_c)
                    it.findViewById<NormalText>(R.id.tvNumber).setTextColor(ContextCompat.getColor(requireContext(), R.color.important_dark))
                    it.findViewById<NormalText>(R.id.tvContent).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                    it.findViewById<View>(R.id.line).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                }
            }
            0 -> {
                view!!.findViewById<LinearLayout>(R.id.layoutSummaryRoot).setBackgroundColor(Color.WHITE)
                view!!.findViewById<NormalText>(R.id.tvReview).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                view!!.findViewById<NormalText>(R.id.tvName).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                view!!.findViewById<BoldText>(R.id.tvReviewTitle).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                view!!.findViewById<BoldText>(R.id.tvWriterLabel).setTextColor(resources.getColor(R.color.color_black))
                view!!.findViewById<NormalText>(R.id.tvBookInfo).setTextColor(ContextCompat.getColor(requireContext(), R.color.new_main_blue))
                view!!.findViewById<NormalText>(R.id.tvPointInfo).setTextColor(ContextCompat.getColor(requireContext(), R.color.new_main_blue))
                view!!.findViewById<NormalText>(R.id.tvPoint).setTextColor(ContextCompat.getColor(requireContext(), R.color.new_main_blue))
                view!!.findViewById<NormalText>(R.id.voice_btn_text).setTextColor(ContextCompat.getColor(requireContext(), R.color.new_main_blue))
                view!!.findViewById<BoldText>(R.id.tvTitleRecommend).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                view!!.findViewById<NormalText>(R.id.tvImportantLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_blue))
                view!!.findViewById<NormalText>(R.id.tvSubtitle).setTextColor(ContextCompat.getColor(requireContext(), R.color.new_main_blue))
                view!!.findViewById<LinearLayout>(R.id.btnPoint).setBackgroundResource(R.drawable.shape_summary_button)
                view!!.findViewById<LinearLayout>(R.id.btnBookInfo).setBackgroundResource(R.drawable.shape_summary_button)

                view!!.findViewById<ImageView>(R.id.imgBookInfo).setBackgroundResource(R.drawable.summary_book_info)
                view!!.findViewById<LinearLayout>(R.id.btnVoice).setBackgroundResource(R.drawable.shape_summary_button)
                view!!.findViewById<ImageView>(R.id.imgVoice).setBackgroundResource(R.drawable.summary_voice)
                view!!.findViewById<NormalText>(R.id.tvRatePointTotal).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_blue))
                view!!.findViewById<NormalText>(R.id.tvRatePointClarity).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_blue))
                view!!.findViewById<NormalText>(R.id.tvRatePointInnovation).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_blue))
                view!!.findViewById<NormalText>(R.id.tvRatePointApplicability).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_blue))

                view!!.findViewById<NormalText>(R.id.tvRateLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_blue))
                view!!.findViewById<MaterialRatingBar>(R.id.ratingbarAll).progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_boty_dark))
                view!!.findViewById<MaterialRatingBar>(R.id.ratingbarClarity).progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_boty_dark))
                view!!.findViewById<MaterialRatingBar>(R.id.ratingbarInnovation).progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_boty_dark))
                view!!.findViewById<MaterialRatingBar>(R.id.ratingbarApplicability).progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_boty_dark))
                view!!.findViewById<NormalText>(R.id.tvTitleAll).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                view!!.findViewById<NormalText>(R.id.tvTitleClarity).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                view!!.findViewById<NormalText>(R.id.tvTitleInnovation).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                view!!.findViewById<NormalText>(R.id.tvTitleApplicability).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                view!!.findViewById<LinearLayout>(R.id.layoutDivider).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pale_gray))

                view!!.findViewById<TextView>(R.id.tvEvaluationLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.lable_dark))

                importantViews.forEach {
                    it.findViewById<ImageView>(R.id.imgGist).setBackgroundResource(R.drawable.summary_top_gist_icon)
                    it.findViewById<NormalText>(R.id.tvNumber).setTextColor(ContextCompat.getColor(requireContext(), R.color.important_light))
                    it.findViewById<NormalText>(R.id.tvContent).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                    it.findViewById<View>(R.id.line).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_divider))
                }
            }
        }
        // Sets the text size in pixels from FontCache's content-text value, on the review and on
        // every row, whatever the style.
        view!!.findViewById<NormalText>(R.id.tvReview).setTextSize(TypedValue.COMPLEX_UNIT_PX, FontCache.getSummaryTextSizeOffset(
                FontCache.Companion.SummaryTextType.CONTENT, baseActivity))
        importantViews.forEach {
            it.findViewById<NormalText>(R.id.tvContent).setTextSize(TypedValue.COMPLEX_UNIT_PX, FontCache.getSummaryTextSizeOffset(
                FontCache.Companion.SummaryTextType.CONTENT, baseActivity))
        }

        updateBookmarkStyle()

        if (summary.id == 1594) {
            LoggerHolder.getLogger().logVerbose("---1594---")
        }
    }

    fun registerSummaryReceiver() {
        // Only broadcasts with the summary_call_back action pass this filter.
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction("summary_call_back")
        // The receiver is registered on the activity, not the fragment, so it keeps receiving
        // until onDestroyView unregisters it.
        // Registered as not exported from API 33, as SummaryDoneFragment does: only the app's own
        // broadcasts reach it, and API 34 targets require the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            baseActivity.registerReceiver(summaryCallbackReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            baseActivity.registerReceiver(summaryCallbackReceiver, mIntentFilter)
        }
    }

    /**
     * 準備中は音声ボタンを半透明にする
     */
    fun updateVoiceAlpha() {
        // State 1, the one the voice button answers with the preparing toast, gives alpha 0.5, and
        // every other state gives full opacity. It is called only from showSummary, so the alpha
        // reflects the state when the view was built. Like the voice click handler, it needs a
        // SummaryTopViewActivity host.
        val voicePlayerState = (activity as SummaryTopViewActivity).getVoicePlayerState()
        view!!.findViewById<LinearLayout>(R.id.btnVoice).alpha = if (voicePlayerState == 1) 0.5f else 1f
    }


    /**
     *
     * スワイプヘルプ関係
     */

    fun startSwipeAnimation() {
        // Fades in the swipe hint image and text with one shared animation. It then loops two
        // 3-second animators on the image, each restarting forever: translationX from its current
        // value to -150, and alpha from 0 to 0.8. Both findViewInRoot results are forced non-null,
        // so both views must be in the layout.
        val imageView = findViewInRoot(R.id.swipe_image)
        val textView = findViewInRoot(R.id.swipe_help_text)

        val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        imageView!!.startAnimation(fadeInAnim)
        textView!!.startAnimation(fadeInAnim)

        ObjectAnimator.ofFloat(imageView, "translationX", -150f)
                .apply {
                    duration = 3000
                    repeatCount = ObjectAnimator.INFINITE
                }.apply {
                    start()
                }
        ObjectAnimator.ofFloat(imageView, "alpha", 0F, 0.8F)
                .apply {
                    duration = 3000
                    repeatCount = ObjectAnimator.INFINITE
                }.apply {
                    start()
                }
        // Set last, so setUserVisibleHint hides the hint only after it has started.
        swipeAnimating = true
    }

    /**
     * Stops the view animations set by startSwipeAnimation and takes both hint views out of the
     * layout with GONE.
     */
    fun hideSwipeHelp() {
        val imageView = findViewInRoot(R.id.swipe_image)
        val textView = findViewInRoot(R.id.swipe_help_text)

        imageView!!.clearAnimation()
        textView!!.clearAnimation()

        imageView.visibility = View.GONE
        textView.visibility = View.GONE
    }

    /**
     * Any visibility change, to visible or to hidden, ends a running hint. The first call after
     * startSwipeAnimation hides the hint and clears the flag, and later calls do nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (swipeAnimating) {
            hideSwipeHelp()
            swipeAnimating = !swipeAnimating
        }
    }

    /**
     * Undoes what onViewCreated set up. unregisterReceiver throws IllegalArgumentException when
     * the receiver is not registered, so that case is logged instead of crashing. Disposing the
     * pending bookmark calls stops callbacks that would use view!! on the destroyed view.
     */
    override fun onDestroyView() {
        if (summaryCallbackReceiver != null) {
            try {
                baseActivity.unregisterReceiver(summaryCallbackReceiver)
            } catch (e: IllegalArgumentException) {
                LoggerHolder.getLogger().logError("error at unregisterReceiver", e)
            }
        }
        disposables.clear()
        importantViews.clear()
        super.onDestroyView()
    }

}
