/*
 * Shows one learning memo attached to a summary, loaded by summary id, and lets the user edit it,
 * delete it, toggle nice and clip reactions and share it. onCreate reads preferences and intent
 * extras, sets the first visibility state, then calls refreshComment. refreshComment fetches
 * through CommentRepository, copies the result into the activity's fields and calls bindViews,
 * which fills the views and attaches every click handler. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, applies edits and triggers a reload. Reaction toggles
 * change the local flags and counts only after the server reports success, and clip changes are
 * re-broadcast as comment_status.
 */
package com.prinevia.flier.activities.mypage

import android.os.Build
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareButton
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.comment.CommentFormActivity
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.SummaryShareText
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.CommentSettingDialog
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject
import java.text.SimpleDateFormat

/**
 * Acts as CommentSettingDialog.Listener: onPrimaryAction opens the edit form and onSecondaryAction
 * asks for confirmation before deleting.
 */
class MypageCommentDetailActivity : BaseActivity(),  CommentSettingDialog.Listener  {
    /**
     * Read from the intent in onCreate. It is the key for loading, deleting and sharing the memo
     * and for opening its summary.
     */
    private var summaryId: Int = 0
    /**
     * Stays null until the first successful load, so the code that dereferences it with !!
     * (onPrimaryAction and the owner check in bindViews) assumes a load has finished.
     */
    private var commentInfo: CommentInfo? = null
    /**
     * Keeps the last loaded comment in repository.comment. broadcastCommentDeleted reads that
     * object, not commentInfo.
     */
    val repository = CommentRepository()
    private var showSavingWindow = false
    /**
     * opening to commentId are copied from repository.comment on every load, then changed locally
     * by the receiver and the reaction handlers until the next refresh overwrites them.
     */
    var opening = false //公開フラグ
    var niced = false //共感フラグ
    var clipped = false  //クリップフラグ
    var niceCount = 0 //共感カウント
    var clipCount = 0 //クリップカウント
    var commentId = 0 //コメントID
    /**
     * srpActive and userType are read in onCreate and gate the SRP views: types 2, 4 and 5 get the
     * openness label and reaction box, and type 5 also loses the share button.
     */
    private var srpActive = false // srpユーザフラグ
    private var userType = 0 // ユーザの種類取得
    /**
     * Read once from preferences when the activity object is constructed, not on each bind.
     */
    private val styleBackground = AppPrefs.getInt("summary_style_background", 0)
    /**
     * With highlightEnabled fixed to false, the condition below is never met, so inactiveColor is
     * Color.BLACK whatever styleBackground holds.
     */
    private val highlightEnabled = false
    val activeColor = Color.BLUE
    val inactiveColor = if (highlightEnabled && styleBackground == 1) Color.WHITE else Color.BLACK
    /**
     * Listens for action_comment_edited. From API 33 the flagged overload is used, and
     * RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver.
     */
    private fun registerCommentReceiver() {
        val filter = IntentFilter()
        filter.addAction("action_comment_edited")
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(commentEditedReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(commentEditedReceiver, filter)
    }

    /**
     * Applies an edit without waiting for a reload. A non-empty comment triggers refreshComment,
     * which later replaces opening and the counts with server values. An empty comment hides the
     * reactions and forces opening to false instead.
     */
    private val commentEditedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            LoggerHolder.logger.logVerbose("onReceive, intent:" + intent)
            if (intent == null) return
            // action is nullable; Kotlin's String?.equals returns false for a null action, so such
            // intents are ignored.
            if (intent.action.equals("action_comment_edited", ignoreCase = true)) {
                // A missing extra becomes "", which takes the empty branch below.
                commentInfo?.comment = intent.getStringExtra("comment_changed") ?: ""
                opening = intent.getBooleanExtra("comment_opening",false)
                  //公開状態の更新
                LoggerHolder.logger.logVerbose("received comment:" + commentInfo?.comment)
                // Example: comment_changed = "" gives opening = false, and the reaction box and
                // divider are hidden while the text view is set to "".
                if (commentInfo?.comment.isNullOrEmpty()){
                    opening = false
                    findViewById<LinearLayout>(R.id.reactionBox).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.divider).visibility = View.GONE
                }else{
                    refreshComment()
                }
                // Set right away so the new text shows before the asynchronous reload has
                // finished.
                findViewById<NormalText>(R.id.mComment).text = commentInfo?.comment
                // Uses the opening value from the broadcast. A reload triggered above may replace
                // it once it completes.
                if (srpActive && (userType == 2 || userType == 4 || userType == 5)) {
                    //公開・非公開表示の更新
                    updateOpennessView(opening)
                }
            }
        }
    }

    /**
     * Tells the rest of the app that the memo was removed, sending the last loaded text. summary!!
     * in the log line throws if the loaded comment has no summary. setPackage limits delivery to
     * this app.
     */
    private fun broadcastCommentDeleted() {
        LoggerHolder.logger.logVerbose("sendBroadcast, commentId:${repository.comment.id}, summaryId:${repository.comment.summary!!.id}, comment:${repository.comment.comment}")

        val intent = Intent()
        intent.putExtra("comment_changed", repository.comment.comment)
        intent.action = "action_comment_deleted"
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    /**
     * true hides the lock icon and shows comment_open; false shows the icon with
     * comment_state_close.
     */
    private fun updateOpennessView(isOpening: Boolean) {
        //公開している場合
        if (isOpening) {
            findViewById<ImageView>(R.id.secretImage).visibility = View.GONE
            findViewById<NormalText>(R.id.opennessText).text = getString(R.string.comment_open)

        } else {
            findViewById<ImageView>(R.id.secretImage).visibility = View.VISIBLE
            findViewById<NormalText>(R.id.opennessText).text = getString(R.string.comment_state_close)
        }
    }
    /**
     * Shared by both failure paths of the delete flow: a false result and an error callback.
     */
    private fun showDeleteFailedPopup() {
        LoggerHolder.logger.logInfo("failed comment delete. show error popup.")
        WebDialog.showSimplePopup(
                this,
                getString(R.string.popup_title_failed_comment_delete),
                getString(R.string.popup_message_failed_comment_delete),
                DialogDismissListener()
        )
    }

    /**
     * Must pair with registerCommentReceiver in onCreate. Unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private fun unregisterCommentReceiver() {
        unregisterReceiver(commentEditedReceiver)
    }
    /**
     * Broadcasts the full reaction state inside the app. It is called from both clip handlers
     * after the counts have been updated, so the nice values it sends are the current local ones.
     */
    fun sendCommentStatus(comment:String,nice:Boolean,clip:Boolean,niceNum:Int,clipNum:Int){
        LoggerHolder.logger.logVerbose("sendCommentInfo")
        val intent = Intent()
        intent.action = "comment_status"
        intent.setPackage(packageName)
        intent.putExtra("comment", comment)
        intent.putExtra("is_niced", nice)
        intent.putExtra("is_clipped",clip)
        intent.putExtra("nice_num",niceNum)
        intent.putExtra("clip_num",clipNum)
        sendBroadcast(intent)

    }

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun getLayoutId(): Int {
        return R.layout.mypage_comment_detail_activity
    }

    /**
     * Shows a confirmation popup. The WebDialog reports the choice as a JSON string with an
     * "action" field; "do" deletes and any other value just closes. In every outcome the dialog is
     * dismissed and the overlay hidden.
     */
    override fun onSecondaryAction(dismiss: () -> Unit) {
        runOnUiThread {
            WebDialog.showPopup(
                    this,
                    "コメント削除",
                    "コメントを削除します。よろしいですか？",
                    "削除する",
                object : WebDialog.Callback {
                    override fun onMessage(dialog: WebDialog, message: String) {
                        // JSONObject throws JSONException if the message is not JSON, and
                        // getString throws if there is no "action" key.
                        val message = JSONObject(message)
                        when (message.getString("action")) {
                            "do" -> {
                                LoggerHolder.logger.logVerbose("btnDelete.do")
                                runOnUiThread {
                                    // Deletes by summary id rather than by comment id.
                                    repository.deleteComment2(summaryId)
                                            .subscribe({ result ->
                                                if (result) {
                                                    // The broadcast and the flag are issued before
                                                    // finish() so listeners see the deletion before this
                                                    // screen goes away.
                                                    broadcastCommentDeleted()
                                                    SummaryReadingState.getInstance().setSummaryFlag(true)
                                                    finish()
                                                } else {
                                                    showDeleteFailedPopup()
                                                }

                                                dialog.dismiss()
                                                findViewById<View>(R.id.commentOverlay).visibility = View.GONE
                                            }, {
                                                dialog.dismiss()
                                                findViewById<View>(R.id.commentOverlay).visibility = View.GONE
                                                showDeleteFailedPopup()
                                            })
                                }
                            }
                            else -> {
                                dialog.dismiss()
                                findViewById<View>(R.id.commentOverlay).visibility = View.GONE
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Closes the dialog whatever message it returns.
     */
    private class DialogDismissListener : WebDialog.Callback {
        override fun onMessage(dialog: WebDialog, message: String) {
            dialog.dismiss()
        }
    }

    /**
     * Extras are mandatory (extras!!). createIntent supplies both keys. The receiver is registered
     * after the first load is requested, and it stays active until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        srpActive = AppPrefs.getBoolean("srp_active", false)
        userType = AppPrefs.getInt("user_type",0)
        setupToolbar(showLogo = false, title = "学びメモ")
        findViewById<LinearLayout>(R.id.commentSavedSubView).visibility = View.GONE
        findViewById<View>(R.id.commentOverlay).visibility = View.GONE
        val args = intent.extras!!
        summaryId = args.getInt(summaryIdExtraKey)
        showSavingWindow = args.getBoolean(showSavingWindowExtraKey)
        // Both the saved balloon and its overlay are shown when the caller asked for it. They are
        // closed by msgAreaCloseButton or by tapping the overlay.
        if (showSavingWindow) {
            findViewById<LinearLayout>(R.id.commentSavedSubView).visibility = View.VISIBLE
            findViewById<View>(R.id.commentOverlay).visibility = View.VISIBLE
        }
        // SRP views are kept for an active SRP user whose list is not loaded and whose type is
        // neither 0 nor 3. Otherwise they are hidden. bindViews does not check getListLoaded, so
        // for types 2, 4 and 5 it shows reactionBox and divider again after loading, while userId
        // and secretIconLayout stay hidden.
        if (srpActive && !SummaryReadingState.getInstance().getListLoaded() && userType != 0 && userType != 3) {
             if (userType == 5) {
                 findViewById<LinearLayout>(R.id.reactionShare).visibility = View.GONE
             }
        } else {
            findViewById<NormalText>(R.id.userId).visibility = View.GONE
            findViewById<LinearLayout>(R.id.secretIconLayout).visibility = View.GONE
            findViewById<FrameLayout>(R.id.divider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.reactionBox).visibility = View.GONE
        }
        refreshComment()
        registerCommentReceiver()
    }

    /**
     * Unregisters after super so the receiver is removed last.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterCommentReceiver()
    }

    /**
     * showLoading is paired with dismissLoadingDelayed on both the success and the error path. Any
     * exception from bindViews, such as a date parse failure or a null user, is logged and
     * swallowed, which can leave the screen partly bound.
     */
    @SuppressLint("CheckResult")
    fun refreshComment() {
        LoggerHolder.logger.logVerbose("fetchNew")
        showLoading()
        repository.loadCommentInfo(summaryId)
                .subscribe({
                    // The fields are filled before bindViews because bindViews reads them, not
                    // repository.comment.
                    commentInfo = repository.comment
                    opening = repository.comment.is_opening //公開状態取得
                    niced = repository.comment.is_niced //共感状態取得
                    clipped = repository.comment.is_clipped //クリップ状態取得
                    niceCount = repository.comment.nice_count  //共感カウント数取得
                    clipCount = repository.comment.clip_count  //クリップカウント数取得
                    commentId = repository.comment.id  //コメントID取得
                    try {
                        //ローディング解除
                        dismissLoadingDelayed()
                        bindViews()
                    } catch (e: Exception) {
                        LoggerHolder.logger.logDebug("error occurred in parseData(), $e")
                    }

                }, { e ->
                    dismissLoadingDelayed()
                    LoggerHolder.logger.logError("summaryId:$summaryId", e)
                })
    }

    /**
     * Opens the edit form with the current summary, text and openness. The !! calls throw if this
     * runs before a load succeeds or if the comment text is null.
     */
    override fun onPrimaryAction(dismiss: () -> Unit) {
        startActivity(

                CommentFormActivity.createIntent(
                        this,
                        commentInfo!!.summary!!.id,
                        commentInfo!!.summary!!.title,
                        commentInfo!!.comment!!,
                        opening
                ),
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )

    }

    /**
     * Runs after every successful load and replaces each click listener, so handlers always
     * capture the latest state.
     */
    @SuppressLint("WrongViewCast")
    fun bindViews() {
        //コメントに紐づく要約の画像表示
        Glide.with(this)
                .load(commentInfo?.summary?.image)
                .into(findViewById<ImageView>(R.id.thumbnailImage))
        //コメントに紐づく要約のタイトル表示
        findViewById<BoldText>(R.id.mTitle).text = commentInfo?.summary?.title
        //コメントに紐づく要約のサブタイトル表示
        findViewById<BoldText>(R.id.mSubTitle).text = commentInfo?.summary?.subtitle
        findViewById<NormalText>(R.id.mComment).text = commentInfo?.comment
        // The timestamp is parsed and formatted with the same pattern. A null or mismatching value
        // throws, and the try in refreshComment catches it.
        val beforeFormat = commentInfo?.updated
        val beforeFormatFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:SS")
        val date = beforeFormatFormat.parse(beforeFormat)
        val afterFormatFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:SS")
        val commentUpdateDate = afterFormatFormat.format(date)

        findViewById<NormalText>(R.id.createdTime).text = String.format(getString(R.string.memo_detail_activity_update_time), commentUpdateDate)

        // Same user-type rule as the receiver: openness, reactions and divider appear for types 2,
        // 4 and 5, and type 5 loses the share button.
        if (srpActive && (userType == 2 || userType == 4 || userType == 5)) {
            //公開・非公開情報を表示
            updateOpennessView(opening)
            findViewById<LinearLayout>(R.id.reactionBox).visibility = View.VISIBLE
            if (userType == 5) {
                findViewById<LinearLayout>(R.id.reactionShare).visibility = View.GONE
            }

            findViewById<FrameLayout>(R.id.divider).visibility = View.VISIBLE
        }

        // アカウント名(ユーザネーム)
        findViewById<BoldText>(R.id.userName).text = AppPrefs.getString("user_name", "")
        // srpID
        val srpID = AppPrefs.getString("srp_id", "")
        // Example: srp_id "abc" is shown as "@abc", and an empty id shows just "@".
        findViewById<NormalText>(R.id.userId).text = String.format("%s%s", "@", srpID)
        // アカウントアイコン画像
        val imgUrl = AppPrefs.getString("user_image", "")
        // An empty URL skips loading, so the image view keeps whatever it already shows.
        if (imgUrl.isNotEmpty()) {
            Glide.with(this)
                    .load(imgUrl)
                    .into(findViewById<CircleImageView>(R.id.userImage))
        }

        // 共感情報と文字色の設定
        if (!niced) {
            // Both branches always show the count. They differ only in the icon and in using
            // inactiveColor or activeColor for the label and number.
            findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice)
            findViewById<NormalText>(R.id.reactionNiceNumber).visibility = View.VISIBLE
            findViewById<NormalText>(R.id.reactionNiceNumber).text = niceCount.toString()
            findViewById<NormalText>(R.id.reactionNice).setTextColor(inactiveColor)
            findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(inactiveColor)
        } else {
            findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice_on)
            findViewById<NormalText>(R.id.reactionNiceNumber).text = niceCount.toString()
            findViewById<NormalText>(R.id.reactionNiceNumber).visibility = View.VISIBLE
            findViewById<NormalText>(R.id.reactionNice).setTextColor(activeColor)
            findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(activeColor)
        }

        // クリップ情報と文字色の設定
        if (!clipped) {
            // Mirrors the nice block, using the clip icon, count and colours.
            findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip)
            findViewById<NormalText>(R.id.reactionClipNumber).visibility = View.VISIBLE
            findViewById<NormalText>(R.id.reactionClipNumber).text = clipCount.toString()
            findViewById<NormalText>(R.id.reactionClip).setTextColor(inactiveColor)
            findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(inactiveColor)
        } else {
            findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip_on)
            findViewById<NormalText>(R.id.reactionClipNumber).text = clipCount.toString()
            findViewById<NormalText>(R.id.reactionClipNumber).visibility = View.VISIBLE
            findViewById<NormalText>(R.id.reactionClip).setTextColor(activeColor)
            findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(activeColor)

        }
        //保存フキダシを閉じるボタンの動作
        findViewById<BoldText>(R.id.msgAreaCloseButton).setOnClickListener {
            // Hides the balloon together with its overlay so no cover is left behind.
            findViewById<LinearLayout>(R.id.commentSavedSubView).visibility = View.GONE
            findViewById<View>(R.id.commentOverlay).visibility = View.GONE
        }

        //twitter連携
        findViewById<ImageView>(R.id.snsShareTwitter).setOnClickListener {
            // Comment length budget: surl is half the link length, rounded, and hashTagSnsText is
            // the two tags plus one for each. Example: a 61-character link gives surl 31; tags of
            // 4 and 5 characters give 11; offset is 140 - 42 = 98 and allowedTextLength is 111.
            val sourceUrl = SummaryShareText.buildShareText(this,summaryId,true)
            val surl = Math.round(sourceUrl.length / 2.0).toInt()
            val hashTagSnsText = 1 + getString(R.string.share_hash_tag_memo).length + 1 + getString(R.string.share_hash_tag_flier).length


            val offset = 140 - (surl + hashTagSnsText)
            val allowedTextLength = offset + 13
            val twitterBaseUrl = "http://twitter.com/share"
            var shareText = commentInfo?.comment
            // A null comment counts as length 0 and is never cut. A longer comment keeps its first
            // allowedTextLength characters.
            if ((shareText?.length ?: 0) > allowedTextLength) {
                shareText = shareText!!.substring(0, allowedTextLength)
            }
            var twitterShareUrl =
                    twitterBaseUrl + "?url=" + sourceUrl + "&text=" + Uri.encode(shareText) + "&hashtags=" + getString(R.string.share_hash_tag_memo) + "," + getString(R.string.share_hash_tag_flier)
            // Opens the share URL in whatever app handles ACTION_VIEW for it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(twitterShareUrl))
            startActivity(intent)
        }
        //facebook連携
        val sourceUrl2 = SummaryShareText.buildShareText(this,summaryId,false)
        val shareLinkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(sourceUrl2))
                .setQuote(commentInfo?.comment.toString())
                .setShareHashtag(ShareHashtag.Builder().setHashtag("#学びメモ").build())
                .build()
        // The cast throws ClassCastException if fbIcon is not a ShareButton, and refreshComment's
        // try catches it.
        val fbShareButton = findViewById<View>(R.id.fbIcon) as ShareButton
        fbShareButton.setShareContent(shareLinkContent)
        //アクションのポップアップ
        findViewById<FrameLayout>(R.id.myprofileStatusBar).setOnClickListener {
            // The activity receives this dialog's actions through its
            // CommentSettingDialog.Listener methods.
            val fragmentBase = CommentSettingDialog.newInstance(1)
            fragmentBase.show(supportFragmentManager, "CommentSettingDialog")
        }
        //ホワイトカバーを押すと、ホワイトカバーを下げる処理。
        findViewById<View>(R.id.commentOverlay).setOnClickListener {
            findViewById<View>(R.id.commentOverlay).visibility = View.GONE
        }
        //要約を開く
        findViewById<LinearLayout>(R.id.summaryTitleWithIcon).setOnClickListener {
            // Uses summaryId from the intent, not the id inside commentInfo.
            openSummary(summaryId)

        }

        //要約のリアクション(ナイス)
        findViewById<LinearLayout>(R.id.reactionNiceBase).setOnClickListener {
            LoggerHolder.logger.logVerbose("reactionNice")
            // The flag is set before the request, so it is set even when the request fails.
            SummaryReadingState.getInstance().setSummaryFlag(true)
            // 共感がまだの場合
            if (!niced) {
                // The branch is chosen from niced as it is at tap time. niced changes only inside
                // a successful callback.
                repository.postCommentNice2(commentId)
                    .subscribe({ result ->
                        if (result) {
                            // The flag, count and text colour change only when the server reports
                            // success.
                            niced = !niced //共感状態の更新
                            niceCount += 1
                            findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice_on)
                            findViewById<NormalText>(R.id.reactionNiceNumber).text = niceCount.toString()
                            findViewById<NormalText>(R.id.reactionNiceNumber).visibility = View.VISIBLE
                            findViewById<NormalText>(R.id.reactionNice).setTextColor(activeColor)
                            findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(activeColor)
                        }
                    }, { e ->
                        LoggerHolder.logger.logError("commentId:$commentId", e)
                    })
            } else {
                // Removes the nice. On success the count goes down and the colours return to
                // inactiveColor.
                repository.deleteCommentNice2(commentId)
                    .subscribe({ result ->
                        if (result) {
                            niced = !niced //共感状態の更新
                            niceCount -= 1
                            findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice)
                            // Example: niceCount 0 with niced true becomes -1. The label then
                            // shows "0" while the field keeps -1.
                            if (niceCount > 0) {
                                findViewById<NormalText>(R.id.reactionNiceNumber).visibility = View.VISIBLE
                                findViewById<NormalText>(R.id.reactionNiceNumber).text = niceCount.toString()
                            } else {
                                findViewById<NormalText>(R.id.reactionNiceNumber).visibility = View.VISIBLE
                                findViewById<NormalText>(R.id.reactionNiceNumber).text = "0"
                            }
                            findViewById<NormalText>(R.id.reactionNice).setTextColor(inactiveColor)
                            findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(inactiveColor)
                        }
                    }, { e ->
                        LoggerHolder.logger.logError("commentId:$commentId", e)
                    })
            }
        }
        //要約のリアクション(クリップ)
        findViewById<LinearLayout>(R.id.reactionClipBase).setOnClickListener {
            // Unlike the nice handler, setSummaryFlag is called only when removing a clip, before
            // the request.
            LoggerHolder.logger.logVerbose("reactionClip")
            if (!clipped) {
                repository.postCommentClip2(commentId)
                        .subscribe({ result ->
                            if (result) {
                                clipped = !clipped//クリップ状態の更新
                                clipCount += 1
                                findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip_on)
                                findViewById<NormalText>(R.id.reactionClipNumber).text = clipCount.toString()
                                findViewById<NormalText>(R.id.reactionClipNumber).visibility = View.VISIBLE
                                LoggerHolder.logger.logVerbose("sendCommentInfoBroadCast")
                                // Sent after clipped and clipCount change so receivers get the new
                                // values.
                                sendCommentStatus(commentInfo?.comment.toString(),niced,clipped,niceCount,clipCount)
                                findViewById<NormalText>(R.id.reactionClip).setTextColor(activeColor)
                                findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(activeColor)
                            }

                        }, { e ->
                            LoggerHolder.logger.logError("commentId:$commentId", e)
                        })


            } else {
                // Set before the request, so it holds even if removing the clip fails.
                SummaryReadingState.getInstance().setSummaryFlag(true)
                repository.deleteCommentClip2(commentId)
                        .subscribe({result ->

                            if (result) {
                                //クリップ状態の更新
                                clipped = !clipped
                                clipCount -= 1
                                findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(
                                        R.drawable.memo_clip
                                )
                                // Example: clipCount 0 becomes -1, and the label shows "0" while
                                // the field keeps -1.
                                if (clipCount > 0) {
                                    findViewById<NormalText>(R.id.reactionClipNumber).visibility = View.VISIBLE
                                    findViewById<NormalText>(R.id.reactionClipNumber).text = clipCount.toString()
                                } else {
                                    findViewById<NormalText>(R.id.reactionClipNumber).visibility = View.VISIBLE
                                    findViewById<NormalText>(R.id.reactionClipNumber).text = "0"
                                }
                                findViewById<NormalText>(R.id.reactionClip).setTextColor(inactiveColor)
                                findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(inactiveColor)
                                LoggerHolder.logger.logVerbose("sendCommentInfoBroadCast")
                                // Sends the decremented count and clipped = false.
                                sendCommentStatus(commentInfo?.comment.toString(),niced,clipped,niceCount,clipCount)
                            }
                        }, { e ->
                            LoggerHolder.logger.logError("commentId:$commentId", e)
                        })
            }
        }

        // srpユーザ
        if (srpActive && (userType == 2 || userType == 4)) {
            // 自分のコメントの場合のみシェアボタンを表示
            val srpId = AppPrefs.prefs.getString("srp_id", "")
            // user!! throws for a comment without a user, which ends the bind inside
            // refreshComment's try.
            if (srpId == commentInfo!!.user!!.srp_id) {
                findViewById<LinearLayout>(R.id.reactionShare).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.reactionShareIcon).visibility = View.VISIBLE
                findViewById<NormalText>(R.id.reactionShareText).visibility = View.VISIBLE
            }
            // Overrides the owner check above: share shows exactly when the memo is open. An own
            // memo that is closed therefore ends up hidden.
            findViewById<LinearLayout>(R.id.reactionShare).visibility = if (opening) View.VISIBLE else View.GONE

            // Reuses the saved balloon for sharing by changing its title and hiding the guide
            // text.
            findViewById<LinearLayout>(R.id.reactionShare).setOnClickListener{
                LoggerHolder.logger.logVerbose("tap reactionShare")
                findViewById<LinearLayout>(R.id.commentSavedSubView).visibility = View.VISIBLE
                findViewById<View>(R.id.commentOverlay).visibility = View.VISIBLE
                findViewById<BoldText>(R.id.titleText).text = "シェアする"
                findViewById<NormalText>(R.id.guideText).visibility = View.GONE
            }

        }
    }

    override fun onClick(v: View?) {
    }


    /**
     * The keys are written by createIntent and read in onCreate, so both must change together.
     */
    companion object {
        val summaryIdExtraKey = "intent_summary_id"
        val showSavingWindowExtraKey = "intent_show_saving_window"

        /**
         * showSavingWindow true opens the screen with the saved balloon and overlay shown.
         */
        fun createIntent(context: Context, summaryId: Int, showSavingWindow: Boolean): Intent {
            val intent = Intent(context, MypageCommentDetailActivity::class.java)
            intent.putExtra(summaryIdExtraKey, summaryId)
            intent.putExtra(showSavingWindowExtraKey, showSavingWindow)
            return intent
        }
    }
}
