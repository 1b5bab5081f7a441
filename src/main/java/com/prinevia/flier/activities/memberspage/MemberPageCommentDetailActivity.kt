/*
 * Shows one member's comment on a summary, with its author, its share buttons and its nice and
 * clip reactions, and keeps those reactions in step with other screens. onCreate decodes the
 * CommentInfo passed as JSON in the intent and takes the srp id and summary id from it.
 * fetchComment then reloads the details through MemberCommentRepository, copies them into the
 * activity's fields, and calls bindViews to fill the views and attach the listeners. A nice or
 * clip tap posts or deletes through the repository, then updates the local flag and count.
 * broadcastCommentStatus sends these values as a "comment_status" broadcast, and statusReceiver
 * applies any such broadcast whose comment text matches the loaded comment.
 */
package com.prinevia.flier.activities.memberspage

import android.os.Build
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import android.annotation.SuppressLint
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
import com.facebook.share.widget.ShareButton
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.SummaryShareText
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The mutable fields below are shared by the reaction handlers, statusReceiver and
 * broadcastCommentStatus, so a change to one path has to keep the fields and
 * commentRepository.commentInfo consistent.
 */
class MemberPageCommentDetailActivity: BaseActivity(), View.OnClickListener {
    /**
     * Every id looked up with findViewById in this class must exist in this layout, or the lookup
     * returns null and the call on it fails.
     */
    override fun getLayoutId(): Int{
        return R.layout.mypage_comment_detail_activity
    }
    override fun getHideableView(): View {
        return findViewById<View>(R.id.mBlankView)
    }
    /**
     * Read only in onCreate, after the saved panel and overlay have been hidden, to decide whether
     * to show them again.
     */
    private var showSavedMessage: Boolean = false
    /**
     * These flags and counts are copied from the fetched comment. A successful toggle changes a
     * count by one locally instead of fetching again, and a matching broadcast overwrites them.
     */
    var isOpening: Boolean = false
    var isNiced: Boolean = false
    var isClipped: Boolean = false
    var niceCount: Int = 0
    var clipCount: Int = 0
    var commentId: Int = 0
    /**
     * First assigned in onCreate from the intent JSON, then replaced by the repository's copy in
     * fetchComment. Reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var commentInfo: CommentInfo
    private var styleEnabled: Boolean = false
    /**
     * summaryId and srpId come from the intent's comment and are the parameters of the detail
     * fetch. summaryId also feeds both share texts.
     */
    private var summaryId: Int = 0
    private var srpId: String = ""
    val commentRepository: MemberCommentRepository = MemberCommentRepository()
    /**
     * Only the detail fetch is added here, so only that subscription is cleared in onDestroy.
     */
    private val requests = CompositeDisposable()
    /**
     * Label and number colour used while the user has niced or clipped the comment.
     */
    val nicedColor = Color.BLUE
    /**
     * Read from preferences once, when the activity object is constructed; it defaults to 0.
     */
    private val styleBackground: Int = AppPrefs.accessor.getInt("summary_style_background", 0)
    /**
     * White only when styleEnabled is true and the stored background is 1, black otherwise. It is
     * evaluated once at construction, so later preference changes are not picked up.
     */
    val defaultTextColor: Int = if (styleEnabled == true && styleBackground == 1) {
        Color.WHITE
    } else {
        Color.BLACK
    }

    /**
     * Shows loading, then subscribes to fetchCommentDetail(srpId, summaryId). Both ids must
     * already be set, so this runs only after onCreate has parsed the intent.
     */
    @SuppressLint("CheckResult")
    fun fetchComment() {
        showLoading()
        requests.add(commentRepository.fetchCommentDetail(this.srpId, this.summaryId)
                .subscribe(Consumer<Boolean> {
                    // The emitted Boolean itself is not checked; the fetched comment is read from
                    // the repository's commentInfo.
                    commentInfo = commentRepository.commentInfo
                    isOpening = commentInfo.is_opening
                    isNiced = commentInfo.is_niced
                    isClipped = commentInfo.is_clipped
                    niceCount = commentInfo.nice_count
                    clipCount = commentInfo.clip_count
                    commentId = commentInfo.id
                    // Any exception from bindViews, such as a parse error on the created date, is
                    // swallowed here so the loading indicator is still dismissed.
                    try {
                        bindViews()
                    } catch (e: Exception) {
                    }
                    // dismissLoadingDelayed is called on the value, on error and on completion, so
                    // the indicator goes away whichever way the stream ends.
                    dismissLoadingDelayed()
                }, Consumer<Throwable> {
                    dismissLoadingDelayed()
                }, io.reactivex.functions.Action {
                    dismissLoadingDelayed()
                }))
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(false, "\u5b66\u3073\u30e1\u30e2")
        // Both preferences feed the reaction-box visibility check below. srp_active defaults to
        // false and user_type defaults to 0.
        val showSrpMenu: Boolean = AppPrefs.accessor.getBoolean("srp_active", false)
        val userType: Int = AppPrefs.accessor.getInt("user_type", 0)
        // The saved panel and its overlay start hidden and are shown again only when
        // showSavedMessage is set.
        findViewById<LinearLayout>(R.id.commentSavedSubView).setVisibility(View.GONE)
        findViewById<View>(R.id.commentOverlay).setVisibility(View.GONE)
        val bundle: Bundle? = this.intent.extras
        // The caller must put the comment as Gson JSON under getCommentInfoKey(). The decoded
        // object is needed for srpId and summaryId before the fetch can start.
        val commentInfoJson: String = bundle?.getString(MemberPageCommentDetailActivity.getCommentInfoKey()) ?: ""
        commentInfo = Gson().fromJson(commentInfoJson, CommentInfo::class.java)
        srpId = commentInfo.user.srp_id
        summaryId = commentInfo.summary.id
        if (showSavedMessage == true) {
            findViewById<LinearLayout>(R.id.commentSavedSubView).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.commentOverlay).setVisibility(View.VISIBLE)
        }
        // The share row, the menu cell and the profile status bar are hidden on every open of this
        // screen.
        findViewById<LinearLayout>(R.id.reactionShare).setVisibility(View.GONE)
        findViewById<FrameLayout>(R.id.commentMenuCell).setVisibility(View.GONE)
        findViewById<FrameLayout>(R.id.myprofileStatusBar).setVisibility(View.GONE)
        // The divider and the reaction box are hidden when any one of these holds: the SRP menu is
        // inactive, the reading state's listLoaded flag is set, or the user type is 0 or 3.
        if(showSrpMenu == false || SummaryReadingState.getInstance().listLoaded == true ||
                userType == 0 ||
                userType == 3) {
            findViewById<FrameLayout>(R.id.divider).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.reactionBox).setVisibility(View.GONE)
        }
        this.fetchComment()
        this.registerStatusReceiver()
    }
    /**
     * Repaints the reaction views and updates both this activity's fields and the repository's
     * copy from the broadcast extras. It also receives this activity's own broadcasts, which then
     * redraw the same values. Example: extras is_niced=true and nice_num=5 give the "on" nice
     * icon, the niced colour, the text "5" and niceCount 5.
     */
    private val statusReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LoggerHolder.logger.logVerbose("receiveCommentInfo")
            // The filter admits only "comment_status", so the action is present. The comparison
            // ignores case.
            val action: String  = intent.action!!
            if (action.equals("comment_status", true) == true) {
                val comment: String? = intent.getStringExtra("comment")
                val isNiced: Boolean = intent.getBooleanExtra("is_niced",false)
                val isClipped: Boolean = intent.getBooleanExtra("is_clipped",false)
                val niceNum: Int = intent.getIntExtra("nice_num", 0)
                val clipNum: Int = intent.getIntExtra("clip_num", 0)
                // Broadcasts are matched by comment text, not by id, so every screen showing a
                // comment with the same text takes the update.
                if (comment == commentRepository.commentInfo.comment) {
                    LoggerHolder.logger.logVerbose("comment:"+comment)
                    LoggerHolder.logger.logVerbose("isNiced:"+isNiced+", niceNum:"+niceNum+", isClipped:"+isClipped+", clipNum:"+clipNum)
                    if (isNiced == true) {
                        findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice_on)
                        findViewById<NormalText>(R.id.reactionNiceLabel).setTextColor(nicedColor)
                        findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(nicedColor)
                    } else {
                        findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice)
                        findViewById<NormalText>(R.id.reactionNiceLabel).setTextColor(defaultTextColor)
                        findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(defaultTextColor)
                    }

                    if (isClipped == true) {
                        findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip_on)
                        findViewById<NormalText>(R.id.reactionClipLabel).setTextColor(nicedColor)
                        findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(nicedColor)
                    } else {
                        findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip)
                        findViewById<NormalText>(R.id.reactionClipLabel).setTextColor(defaultTextColor)
                        findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(defaultTextColor)
                    }

                    findViewById<NormalText>(R.id.reactionNiceNumber).setText(niceNum.toString())
                    findViewById<NormalText>(R.id.reactionClipNumber).setText(clipNum.toString())
                    this@MemberPageCommentDetailActivity.isNiced = isNiced
                    this@MemberPageCommentDetailActivity.niceCount = niceNum
                    this@MemberPageCommentDetailActivity.isClipped = isClipped
                    this@MemberPageCommentDetailActivity.clipCount = clipNum
                    commentRepository.commentInfo.is_niced = isNiced
                    commentRepository.commentInfo.nice_count = niceNum
                    commentRepository.commentInfo.is_clipped = isClipped
                    commentRepository.commentInfo.clip_count = clipNum
                }
            }
        }
    }
    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver was never registered, for
     * example if onCreate failed before registerStatusReceiver. The catch keeps onDestroy from
     * failing in that case.
     */
    override fun onDestroy() {
        requests.clear()
        super.onDestroy();
        if (statusReceiver != null) {
            try {
                unregisterReceiver(statusReceiver);
            } catch (e: IllegalArgumentException) {}
        }
    }
    override fun onResume() {
        LoggerHolder.logger.logVerbose("-----");
        super.onResume()
    }
    /**
     * Fills the views from commentInfo and the local flags and counts, then attaches every
     * listener. fetchComment calls it after copying the fetched values, and it relies on those
     * values.
     */
    fun bindViews() {
        Glide.with(this).load(commentInfo.summary.image).into(findViewById<ImageView>(R.id.summaryImage))
        findViewById<BoldText>(R.id.mTitle).text = commentInfo.summary.title
        findViewById<BoldText>(R.id.mSubTitle).text = commentInfo.summary.subtitle
        findViewById<NormalText>(R.id.mComment).text = commentInfo.comment
        // Parses the server's created string and reformats it as "yyyy/MM/dd HH:mm". A
        // ParseException propagates to the catch in fetchComment.
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:SS").parse(commentInfo.created)
        val commentTime: String  = java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(format)
        findViewById<NormalText>(R.id.createdTime).setText(commentTime)

        // For an open comment, the secret marker is hidden and the open-status text is shown.
        if (isOpening == true) {
            findViewById<ImageView>(R.id.secretImage).setVisibility(View.GONE)
            findViewById<NormalText>(R.id.openStatusText).setText(R.string.comment_open)
            isOpening = isOpening xor true
        }
        findViewById<BoldText>(R.id.userName).text = commentInfo.user.name
        findViewById<NormalText>(R.id.userId).text = "@"+commentInfo.user.srp_id
        Glide.with(this).load(commentInfo.user.image).into(findViewById<CircleImageView>(R.id.userImage))
        LoggerHolder.logger.logVerbose("comment?.user?.image "+ commentInfo.user.image)
        // In both states the count stays visible, even at zero. Only the icon and the colours
        // change.
        if(isNiced == false) {
            findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice)
            findViewById<NormalText>(R.id.reactionNiceNumber).setVisibility(View.VISIBLE)
            findViewById<NormalText>(R.id.reactionNiceNumber).setText(niceCount.toString())
            findViewById<NormalText>(R.id.reactionNiceLabel).setTextColor(defaultTextColor)
            findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(defaultTextColor)
        } else {
            findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice_on)
            findViewById<NormalText>(R.id.reactionNiceNumber).setText(niceCount.toString())
            findViewById<NormalText>(R.id.reactionNiceNumber).setVisibility(View.VISIBLE)
            findViewById<NormalText>(R.id.reactionNiceLabel).setTextColor(nicedColor)
            findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(nicedColor)
        }
        if(isClipped == false) {
            findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip)
            findViewById<NormalText>(R.id.reactionClipNumber).setVisibility(View.VISIBLE)
            findViewById<NormalText>(R.id.reactionClipNumber).setText(clipCount.toString())
            findViewById<NormalText>(R.id.reactionClipLabel).setTextColor(defaultTextColor)
            findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(defaultTextColor)
        } else {
            findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip_on)
            findViewById<NormalText>(R.id.reactionClipNumber).setText(clipCount.toString())
            findViewById<NormalText>(R.id.reactionClipNumber).setVisibility(View.VISIBLE)
            findViewById<NormalText>(R.id.reactionClipLabel).setTextColor(nicedColor)
            findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(nicedColor)
        }

        // The close button hides both the saved panel and the overlay behind it.
        findViewById<BoldText>(R.id.savedCloseButton).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                findViewById<LinearLayout>(R.id.commentSavedSubView).setVisibility(View.GONE);
                findViewById<View>(R.id.commentOverlay).setVisibility(View.GONE);
            }
        })

        // Opens a Twitter share page through ACTION_VIEW. The comment is URI-encoded; the text
        // from SummaryShareText is appended as it is returned.
        findViewById<ImageView>(R.id.twitterIcon).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val text = SummaryShareText.buildShareText(this@MemberPageCommentDetailActivity, summaryId, true)
                val url = "http://twitter.com/share?url="+text+"&text="+Uri.encode(commentInfo.comment);
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        })
        // The Facebook share content uses the share text built with false as its URL and the
        // comment as its quote. It is set at bind time, so it reflects the comment as loaded.
        val shareLinkContent: com.facebook.share.model.ShareLinkContent = com.facebook.share.model.ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(SummaryShareText.buildShareText(this, summaryId, false)))
                .setQuote(commentInfo.comment.toString())
                .build()
         findViewById<ShareButton>(R.id.fbIcon).setShareContent(shareLinkContent)
        findViewById<View>(R.id.commentOverlay).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                findViewById<View>(R.id.commentOverlay).setVisibility(View.GONE);
            }
        })
        // Tapping the summary cell passes the loaded comment's summary id to openSummary.
        findViewById<LinearLayout>(R.id.summaryCell).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val summaryId = commentInfo.summary.id
                openSummary(summaryId)
            }
        })

        // Sets premiumFlag on the shared SummaryReadingState, then deletes or posts a nice
        // depending on the current isNiced. The flag, the count and the views change only when the
        // repository emits true. Example: isNiced false and niceCount 3 call postNice; a true
        // result gives isNiced true, niceCount 4, a broadcast and a blue "4".
        findViewById<LinearLayout>(R.id.reactionNiceBase).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                LoggerHolder.logger.logVerbose("reactionNice, isNiced:"+isNiced)
                SummaryReadingState.getInstance().premiumFlag = true
                if (isNiced == true) {
                    LoggerHolder.logger.logVerbose("undo nice")
                    commentRepository.deleteNice(commentId)
                            .subscribe(object: Consumer<Boolean> {
                                override fun accept(result:Boolean) {
                                if (result == true) {
                                    isNiced = !isNiced;
                                    niceCount = niceCount-1;
                                    // The broadcast is sent after the flag and count change, so
                                    // its extras carry the new values to other screens and to this
                                    // activity's own receiver.
                                    broadcastCommentStatus()
                                    findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice)
                                    // Both branches keep the number visible. A count at or below
                                    // zero is shown as "0": undoing from 0 leaves niceCount at -1
                                    // while the view shows "0".
                                    if (niceCount > 0) {
                                        findViewById<NormalText>(R.id.reactionNiceNumber).setVisibility(View.VISIBLE)
                                        findViewById<NormalText>(R.id.reactionNiceNumber).setText(niceCount.toString())
                                    } else {
                                        findViewById<NormalText>(R.id.reactionNiceNumber).setVisibility(View.VISIBLE)
                                        findViewById<NormalText>(R.id.reactionNiceNumber).setText("0")
                                    }
                                    findViewById<NormalText>(R.id.reactionNiceLabel).setTextColor(defaultTextColor)
                                    findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(defaultTextColor)
                                }
                                }
                            })
                } else {
                    LoggerHolder.logger.logVerbose("do nice")
                    commentRepository.postNice(commentId).subscribe(object: Consumer<Boolean> {
                        override fun accept(result: Boolean) {
                        if (result == true) {
                            isNiced = !isNiced
                            niceCount += 1;
                            broadcastCommentStatus()
                            findViewById<ImageView>(R.id.reactionNiceIcon).setImageResource(R.drawable.memo_nice_on)
                            findViewById<NormalText>(R.id.reactionNiceNumber).setText(niceCount.toString())
                            findViewById<NormalText>(R.id.reactionNiceNumber).setVisibility(View.VISIBLE)
                            findViewById<NormalText>(R.id.reactionNiceLabel).setTextColor(nicedColor)
                            findViewById<NormalText>(R.id.reactionNiceNumber).setTextColor(nicedColor)
                            }
                        }
                    })
                }
            }
        })
        // Mirrors the nice handler for clips. It sets premiumFlag, then calls deleteClip or
        // postClip depending on isClipped, and updates the count by one and broadcasts only on a
        // true result.
        findViewById<LinearLayout>(R.id.reactionClipBase).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                LoggerHolder.logger.logVerbose("reactionClip, isClip:"+isClipped)
                SummaryReadingState.getInstance().premiumFlag = true
                if (isClipped == true) {
                    LoggerHolder.logger.logVerbose("undo clip")
                    commentRepository.deleteClip(commentId)
                            .subscribe(object: Consumer<Boolean> {
                                override fun accept(result: Boolean) {
                                if (result == true) {
                                    isClipped = !isClipped
                                    clipCount = clipCount-1
                                    broadcastCommentStatus()
                                    findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip)
                                    // As with nices, a count at or below zero is shown as "0",
                                    // while clipCount keeps the decremented value.
                                    if (clipCount > 0) {
                                        findViewById<NormalText>(R.id.reactionClipNumber).setVisibility(View.VISIBLE)
                                        findViewById<NormalText>(R.id.reactionClipNumber).setText(clipCount.toString())
                                    } else {
                                        findViewById<NormalText>(R.id.reactionClipNumber).setVisibility(View.VISIBLE)
                                        findViewById<NormalText>(R.id.reactionClipNumber).setText("0")
                                    }
                                }
                                findViewById<NormalText>(R.id.reactionClipLabel).setTextColor(defaultTextColor)
                                findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(defaultTextColor)
                            }
                        })
                } else {
                    LoggerHolder.logger.logVerbose("do clip")
                    commentRepository.postClip(commentId)
                            .subscribe(object: Consumer<Boolean> {
                                override fun accept(result:Boolean) {
                                if (result == true) {
                                    isClipped = !isClipped
                                    clipCount += 1
                                    broadcastCommentStatus()
                                    findViewById<ImageView>(R.id.reactionClipIcon).setImageResource(R.drawable.memo_clip_on)
                                    findViewById<NormalText>(R.id.reactionClipNumber).setText(clipCount.toString())
                                    findViewById<NormalText>(R.id.reactionClipNumber).setVisibility(View.VISIBLE)
                                    findViewById<NormalText>(R.id.reactionClipLabel).setTextColor(nicedColor)
                                    findViewById<NormalText>(R.id.reactionClipNumber).setTextColor(nicedColor)
                                }
                            }
                        })
                }
            }
        })
        // Tapping the avatar opens the member top page for the comment author's srp id.
        findViewById<CircleImageView>(R.id.userImage).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val intent: Intent = MemberPageTopActivity.createIntent(this@MemberPageCommentDetailActivity, commentInfo.user.srp_id)
                startActivity(intent)
            }
        })
    }

    /**
     * Listens for "comment_status". On API 33 and above RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app. onDestroy undoes the registration.
     */
    fun registerStatusReceiver() {
        val filter: IntentFilter = IntentFilter()
        filter.addAction("comment_status")
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(statusReceiver, filter)
    }

    /**
     * setPackage limits the broadcast to this app's package. The extra keys must match the ones
     * read in statusReceiver, and the comment text is what receivers match on.
     */
    fun broadcastCommentStatus() {
        LoggerHolder.logger.logVerbose("sendCommentInfo")
        val intent = Intent()
        intent.setAction("comment_status")
        intent.setPackage(packageName)
        intent.putExtra("comment", commentInfo.comment)
        intent.putExtra("is_niced", isNiced)
        intent.putExtra("is_clipped", isClipped)
        intent.putExtra("nice_num", niceCount)
        intent.putExtra("clip_num", clipCount)
        sendBroadcast(intent)
    }

    /**
     * Intent extra keys. Of these, only commentInfoKey is read in this class; the getters expose
     * all five keys to callers.
     */
    companion object {
        private val commentInfoKey: String = "comment_info"
        private val commentNicedKey:String = "comment_niced"
        private val commentNiceCountKey: String = "comment_nice_count"
        private val commentClippedKey: String = "comment_clipped"
        private val commentClipCountKey: String  = "comment_clip_count"

        fun getCommentInfoKey(): String {
            return commentInfoKey
        }

        fun getCommentClippedKey(): String {
            return commentClippedKey
        }

        fun getCommentClipCountKey(): String {
            return commentClipCountKey
        }

        fun getCommentNicedKey(): String {
            return commentNicedKey
        }

        fun getCommentNiceCountKey(): String {
            return commentNiceCountKey
        }
    }

}
