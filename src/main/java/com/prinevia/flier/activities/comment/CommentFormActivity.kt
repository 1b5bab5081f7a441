/*
 * Shows a form where the user writes a comment on a summary and chooses whether it is open, then
 * posts it and announces the result with a broadcast limited to this app's package. onCreate reads
 * the summary id, title, existing comment and openness from the extras that createIntent builds,
 * and fills the user fields from Prefs. It may then override the openness based on reading state,
 * SRP activity and user type. A throttled click on the save item copies the edited text into
 * comment, shows loading and calls submitComment. submitComment runs submitCommentSummary and
 * either closes the screen after broadcasting, or shows a failure popup.
 */
package com.prinevia.flier.activities.comment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.CommentOpeningSettingDialog
import com.prinevia.flier.widget.NormalEditText
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import rx.functions.Action1

import java.util.concurrent.TimeUnit

class CommentFormActivity : BaseActivity() {
    private var summaryId: Int = 0
    private var summaryTitle: String = ""
    /**
     * Holds the text that is posted and broadcast; after onCreate it is refreshed from the edit
     * field only when save is clicked.
     */
    var comment: String = ""
    /**
     * Whether the comment is posted as open; onCreate sets it from the extra and may then force it
     * true or false.
     */
    private var opening: Boolean = false
    /**
     * Read from Prefs in onCreate; the values 0 and 3 force the comment closed and hide the
     * openness controls.
     */
    var userType: Int = 0
    /**
     * Becomes true only when the summary id is in the read list.
     */
    private var summaryOpen: Boolean = false
    val isOpening: Boolean
        get() = this.opening

    val isSummaryOpen: Boolean
        get() = this.summaryOpen

    /**
     * Sends the saved text and openness under action_comment_edited; setPackage keeps the
     * broadcast inside this app's own package.
     */
    private fun sendCommentBroadcast() {
        LoggerHolder.get().log("sendBroadcast, comment:" + this.comment + ", openness:" + this.opening)
        val intent = Intent()
        intent.putExtra("comment_changed", this.comment)
        intent.putExtra("comment_opening", this.opening)
        intent.action = "action_comment_edited"
        intent.setPackage(packageName)
        this.sendBroadcast(intent)
    }

    /**
     * Dims and disables the save item for null or empty text, otherwise enables it at full alpha;
     * for example, "" gives disabled at 0.5 and "a" gives enabled at 1.
     */
    private fun updateSaveButton(s: String?) {
        if (s.isNullOrEmpty()) {
            this.findViewById<Toolbar>(R.id.toolbar).findViewById<FrameLayout>(R.id.itemSaveComment).also {
                it.isEnabled = false
            }.also {
                it.alpha = 0.5f
            }
        } else {
            this.findViewById<Toolbar>(R.id.toolbar).findViewById<FrameLayout>(R.id.itemSaveComment).also {
                it.isEnabled = true
            }.also {
                it.alpha = 1f
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.comment_activity_layout
    }

    override fun getHideableView(): View {
        return this.findViewById<View>(R.id.mBlankView)
    }

    /**
     * Posts the summary id, current comment and opening on the io scheduler and delivers on the
     * main thread. SummaryMapper reduces the response to its result flag, and nothing is sent
     * until submitComment subscribes.
     */
    fun submitCommentSummary(): Observable<Boolean> {
        return CommentApi().createCommentService()
            .postCommentSummary(this.summaryId, this.comment, this.opening)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap(SummaryMapper)
    }

    /**
     * A true result marks summaryFlag, hides loading, broadcasts and closes the screen; a false
     * result and a thrown error both hide loading and show the same failure popup.
     */
    @SuppressLint("CheckResult")
    fun submitComment() {
        this.submitCommentSummary().subscribe(
            object : Consumer<Boolean> {
                override fun accept(success: Boolean) {
                    if (success) {
                        SummaryReadingState.instance.summaryFlag = true
                        this@CommentFormActivity.dismissLoadingDelayed()
                        // Broadcasting before onBackPressed means receivers get the new text and
                        // openness as this screen closes.
                        this@CommentFormActivity.sendCommentBroadcast()
                        LoggerHolder.get().log("post comment, finish")
                        this@CommentFormActivity.onBackPressed()
                    } else {
                        this@CommentFormActivity.dismissLoadingDelayed()
                        this@CommentFormActivity.runOnUiThread(
                            object : Runnable {
                                override fun run() {
                                    WebDialog.showSimplePopup(
                                        this@CommentFormActivity,
                                        "更新失敗",
                                        this@CommentFormActivity
                                            .getString(R.string.msg_error_comment_register),
                                        object : ErrorDismissListener() {})
                                }
                            }
                        )
                    }
                }
            },
            object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    this@CommentFormActivity.dismissLoadingDelayed()
                    this@CommentFormActivity.runOnUiThread(
                        object : Runnable {
                            override fun run() {
                                WebDialog.showSimplePopup(
                                    this@CommentFormActivity,
                                    "更新失敗",
                                    this@CommentFormActivity
                                        .getString(R.string.msg_error_comment_register),
                                    object : ErrorDismissListener() {}
                                )
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Keeps the openness label and the opening field in step: true shows comment_open, false shows
     * comment_state_close.
     */
    fun setOpeningState(openingState: Boolean) {
        LoggerHolder.get().log("setOpeningState: $openingState")

        this.findViewById<NormalText>(R.id.ntOpeningState)
            .also { text -> text.text = this.getString(if (openingState) R.string.comment_open else R.string.comment_state_close) }

        this.opening = openingState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must be called before the window's content is set, so this block comes
        // ahead of super.onCreate; the screen slides in from the bottom over 200 ms.
        this.window.run {
            requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            enterTransition = Slide(Gravity.BOTTOM).setDuration(200)
        }
        super.onCreate(savedInstanceState)
        val instance = Prefs.store
        val srpActive = instance.getBoolean2("srp_active", false)
        this.userType = instance.getInt2("user_type", 0)
        val bundle: Bundle? = this.intent.extras
        // A missing extras bundle throws here, while a missing summary_id key reads as 0.
        this.summaryId = bundle?.getInt("summary_id")!!
        // A missing title falls back to the default toolbar string.
        this.summaryTitle =
            bundle.getString("summary_title") ?: getString(R.string.comment_form_toolbar_default)
        this.comment = bundle.getString("comments") ?: ""
        this.opening = bundle.getBoolean("openness")

        this.findViewById<NormalEditText>(R.id.commentEditView)
            .also { text -> text.setText(this.comment) }

        // This first pass sets the label from the openness extra; the read-state and SRP checks
        // below can overwrite both the label and the field.
        this.setOpeningState(this.opening)
        LoggerHolder.get().log("openness: " + this.opening)

        this.findViewById<BoldText>(R.id.userName)
            .also { text -> text.text = instance.getString2("user_name", "") }

        this.findViewById<NormalText>(R.id.userId)
            .also { text -> text.text = instance.getString2("srp_id", "") }

        // Glide loads the avatar only when a user_image value is stored; with an empty value the
        // image view is left untouched.
        instance.getString2("user_image", "")
            .takeIf { it.isNotEmpty() }
            ?.let {
                Glide.with(this)
                    .load(it)
                    .into(findViewById<CircleImageView>(R.id.userImage))
            }

        this.setupToolbar(false, this.summaryTitle)

        // Swaps the shared toolbar's standard back button for this form's own back button and
        // shows the save item.
        findViewById<Toolbar>(R.id.toolbar).run {
            findViewById<FrameLayout>(R.id.backButton).also { it.visibility = View.GONE }
            findViewById<FrameLayout>(R.id.backButton_commentForm).also { it.visibility = View.VISIBLE }
            findViewById<FrameLayout>(R.id.itemSaveComment).also { it.visibility = View.VISIBLE }
        }

        // Sets the save item's starting state from the passed-in comment.
        this.updateSaveButton(this.comment)
        // The watcher is added only when the passed-in comment was empty, so when editing an
        // existing comment the save item stays enabled even if the field is cleared.
        if (this.comment.isEmpty()) {
            this.findViewById<NormalEditText>(R.id.commentEditView)
                .addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            sequence: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        // Re-checks the text after each edit, so clearing a new comment disables
                        // save again.
                        override fun afterTextChanged(editable: Editable?) {
                            this@CommentFormActivity
                                .updateSaveButton(editable.toString())
                        }
                    }
                )
        }

        // For a read summary, a new (empty) comment defaults to open and an existing one keeps its
        // saved openness; an unread summary forces closed. For example, a read id with "" gives
        // opening true, and an unread id gives false whatever the extra said. The label is set
        // directly here, not through setOpeningState.
        if (SummaryReadingState.instance.readBookIds.contains(this.summaryId)) {
            if (this.comment.isEmpty()) {
                this.findViewById<NormalText>(R.id.ntOpeningState)
                    .also {
                        text -> text.text = this.getString(R.string.comment_open)
                    }

                this.opening = true
            }

            this.summaryOpen = true
        } else {
            this.findViewById<NormalText>(R.id.ntOpeningState)
                .also {
                        text -> text.text = this.getString(R.string.comment_state_close)
                }

            this.opening = false
        }

        // This check runs last and wins over the read-state default. When SRP is inactive, the
        // list has loaded, or userType is 0 or 3, the comment is forced closed and both the
        // openness box and the SRP id are hidden.
        if (!srpActive || SummaryReadingState.instance.listLoaded || this.userType == 0 || this.userType == 3) {
            LoggerHolder.get().log("isSrpActive: $srpActive. userType : ${this.userType}. Hide openingStateBox, srpId.")
            this.findViewById<NormalText>(R.id.ntOpeningState)
                .also {
                    text -> text.text = this.getString(R.string.comment_state_close)
                }

            this.opening = false

            this.findViewById<LinearLayout>(R.id.llOpeningStateBox)
                .also { l ->  l.visibility = View.GONE }

            this.findViewById<NormalText>(R.id.userId)
                .also { l ->  l.visibility = View.GONE }
        }

        // While the box is hidden by the check above, this dialog cannot be opened from the form.
        this.findViewById<LinearLayout>(R.id.llOpeningStateBox)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        CommentOpeningSettingDialog()
                            .show(this@CommentFormActivity.supportFragmentManager, "CommentFormSettingDialog")
                    }
                }
            )

        // The field takes focus on open, and whenever it loses focus the soft keyboard is hidden
        // using its window token.
        this.findViewById<NormalEditText>(R.id.commentEditView)
            .also { editText -> editText.requestFocus() }
            .also { editText ->
                editText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        val inputMethodManager:
                            InputMethodManager =
                            this.getSystemService("input_method") as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            }

        // Clicking outside the edit field moves focus away so the keyboard gets hidden
        this.findViewById<LinearLayout>(R.id.focusHolderLayout)
            .also { linearLayout -> linearLayout
                .setOnClickListener {
                    this@CommentFormActivity
                        .findViewById<LinearLayout>(R.id.focusHolderLayout)
                        .requestFocus()
                }
            }

        // throttleFirst keeps the first click and drops others within the next 200 ms, so a quick
        // double tap posts once.
        com.jakewharton.rxbinding.view.RxView.clicks(this.findViewById<FrameLayout>(R.id.itemSaveComment))
            .throttleFirst(
                200L,
                TimeUnit.MILLISECONDS,
                rx.android.schedulers.AndroidSchedulers.mainThread()
            )
            .subscribe(object : Action1<Void?>
            {
                override fun call(v: Void?)
                {
                    // The edit field is read only here, so comment holds the text as it was at
                    // save time.
                    this@CommentFormActivity.comment = this@CommentFormActivity
                        .findViewById<NormalEditText>(R.id.commentEditView)
                        .text.toString()

                    this@CommentFormActivity.showLoading()

                    this@CommentFormActivity.submitComment()
                }
            })

        this.findViewById<FrameLayout>(R.id.backButton_commentForm)
            .also { frameLayout ->
                frameLayout.setOnClickListener {
                    LoggerHolder.get().log("toolbar backButton_commentForm Clicked!")

                    this@CommentFormActivity.onBackPressed()
                }
            }
    }

    override fun onDestroy() {
        LoggerHolder.get().log("onDestroy")

        super.onDestroy()
    }

    override fun onClick(v: View?) {
    }

    companion object {
        /**
         * Builds the extras that onCreate reads; each key here must match the one read there, for
         * example "openness" for the opening flag.
         */
        fun createIntent(
            context: Context,
            summaryId: Int,
            summaryTitle: String,
            comment: String,
            openness: Boolean
        ): Intent {
            val intent = Intent(context, CommentFormActivity::class.java)
            intent.putExtra("summary_id", summaryId)
            intent.putExtra("summary_title", summaryTitle)
            intent.putExtra("comments", comment)
            intent.putExtra("openness", openness)
            return intent
        }
    }
}
