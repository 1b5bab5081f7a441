/*
 * Binds a list of comments to rows that show a summary thumbnail, an optional user icon, the
 * comment text and nice/clip reaction counts, and opens the comment detail screen when a row is
 * tapped. Tapping a reaction calls CommentApi through an RxJava Observable that runs on the io
 * scheduler and delivers on the main thread. A successful reply updates both the per-bind copies
 * and the CommentInfo itself, so a later rebind shows the new state. Preferences are read once
 * when the adapter is built, and SummaryReadingState is checked on every bind to decide whether
 * reactions are shown.
 */
package com.prinevia.flier.adapter.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.mypage.MypageCommentDetailActivity
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.listener.CommentActionListener
import io.reactivex.Observable

/**
 * The type value decides whether other users' icons are shown, and commentList is indexed directly
 * by adapter position.
 */
class CommentListAdapter(private val context: Activity, private val type: String, private val commentList: List<CommentInfo>) : RecyclerView.Adapter<CommentListAdapter.ListItemViewHolder>() {

    private var isDarkTheme = false
    private val clipColor = Color.BLUE
    private val summaryStyleBackground: Int = AppPrefs.getInt("summary_style_background", 0)
    /**
     * Evaluated once at construction. Since isDarkTheme is false at that point, this resolves to
     * Color.BLACK whatever the background preference holds.
     */
    val textColor: Int = if (isDarkTheme && summaryStyleBackground == 1) Color.WHITE else Color.BLACK

    var commentActionListener: CommentActionListener? = null
    /**
     * Read once here, so a preference change after the adapter is created only takes effect in a
     * new adapter.
     */
    private var isSrpActive = AppPrefs.getBoolean("srp_active", false)
    private var userType: Int = AppPrefs.getInt("user_type", 0)

    /**
     * Resets every view this method touches from the comment's data, because holders are recycled
     * and can still carry another row's icons, colours and visibility.
     */
    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        val comment = commentList[position]
        // Per-bind copies captured by the click listeners below. Taps update these copies and
        // write them back to the comment, so a later rebind shows the applied state.
        var isNiced = false
        var niceCount = 0
        var isClipped = false
        var clipCount = 0
        var clipPending = false
        var nicePending = false

        Glide.with(context).load(comment.summary.image).into(holder.thumbnailImage)

        // Hidden first so a recycled holder from an "others" row does not keep a visible icon for
        // a row that has none.
        holder.userIcon.setVisibility(View.GONE)
        // Any exception from reading the user data or starting the load is swallowed, and binding
        // continues with the remaining views.
        try {
            if (comment.user.image != "" && type == "others") {
                holder.userIcon.setVisibility(View.VISIBLE)
                Glide.with(context).load(comment.user.image).into(holder.userIcon)
            } else {
                holder.userIcon.setVisibility(View.GONE)
                // For rows without a shown user icon, the close marker appears only when the
                // comment is not opening.
                holder.commentCloseView.setVisibility(if (comment.is_opening) View.GONE else View.VISIBLE)
            }
        } catch (ignore: Exception) {}

        // Both branches set all three views, which clears any highlighting left over from the
        // holder's previous row.
        if (comment.is_clipped) {
            holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
            holder.reactionClipText.setTextColor(clipColor)
            holder.reactionClipNumber.setTextColor(clipColor)
        } else {
            holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
            holder.reactionClipText.setTextColor(textColor)
            holder.reactionClipNumber.setTextColor(textColor)
        }

        if (comment.is_niced) {
            holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
            holder.reactionNiceText.setTextColor(clipColor)
            holder.reactionNiceNumber.setTextColor(clipColor)
        } else {
            holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
            holder.reactionNiceText.setTextColor(textColor)
            holder.reactionNiceNumber.setTextColor(textColor)
        }

        holder.reactionNiceNumber.setVisibility(View.VISIBLE)
        holder.reactionNiceNumber.setText(comment.nice_count.toString())
        holder.reactionClipNumber.setVisibility(View.VISIBLE)
        holder.reactionClipNumber.setText(comment.clip_count.toString())

        // Seeds the local copies that the click listeners read and update; these copies belong to
        // this bind only.
        isNiced = comment.is_niced
        niceCount = comment.nice_count
        isClipped = comment.is_clipped
        clipCount = comment.clip_count

        holder.reactionShare.setVisibility(View.GONE)

        holder.comment.setText(comment.comment)

        holder.itemView.setOnClickListener((View.OnClickListener {
            // Passes the summary id, not the comment id, with the flag fixed to false.
            val intent = MypageCommentDetailActivity.createIntent(context, comment.summary.id, false)
            context.startActivity(intent)
        }))

        holder.reactionClip.setOnClickListener((View.OnClickListener {
            // The direction comes from the local flag, which flips only in the success callback. A
            // failed request leaves the UI unchanged. A second tap before the reply is ignored.
            if (clipPending) return@OnClickListener
            clipPending = true
            if (!isClipped) {
                // A false result leaves the state and the UI unchanged.
                postClip(comment.id).subscribe({ clip ->
                    clipPending = false
                    if (!clip) return@subscribe
                    isClipped = !isClipped
                    // For example, a clip_count of 4 becomes 5 once the server reports success for
                    // the post.
                    clipCount += 1
                    comment.is_clipped = isClipped
                    comment.clip_count = clipCount
                    // If the holder was recycled to another position while the request was in
                    // flight, the comment data is still updated but the views are left alone,
                    // since they now belong to another row.
                    if (holder.adapterPosition != position) return@subscribe
                    holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
                    holder.reactionClipNumber.setText(clipCount.toString())
                    holder.reactionClipNumber.setVisibility(View.VISIBLE)
                    holder.reactionClipText.setTextColor(clipColor)
                    holder.reactionClipNumber.setTextColor(clipColor)
                }, { error -> clipPending = false })
            } else {
                // Mirrors the post branch, except that it decrements the count and restores the
                // unhighlighted drawable and textColor.
                deleteClip(comment.id).subscribe({ clip ->
                    clipPending = false
                    if (!clip) return@subscribe
                    isClipped = !isClipped
                    clipCount -= 1
                    comment.is_clipped = isClipped
                    comment.clip_count = clipCount
                    if (holder.adapterPosition != position) return@subscribe
                    holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
                    holder.reactionClipNumber.setText(clipCount.toString())
                    holder.reactionClipNumber.setVisibility(View.VISIBLE)
                    holder.reactionClipText.setTextColor(textColor)
                    holder.reactionClipNumber.setTextColor(textColor)
                }, { error -> clipPending = false })
            }
        }))

        // Follows the same protocol as the clip listener: a pending flag blocks a second tap, the
        // direction comes from the local isNiced, and state flips only on a true result.
        holder.reactionNice.setOnClickListener((View.OnClickListener {
            if (nicePending) return@OnClickListener
            nicePending = true
            if (!isNiced) {
                postNice(comment.id).subscribe({ nice ->
                    nicePending = false
                    if (!nice) return@subscribe
                    isNiced = !isNiced
                    // For example, a nice_count of 0 becomes 1 after a successful post and returns
                    // to 0 after a successful delete.
                    niceCount += 1
                    comment.is_niced = isNiced
                    comment.nice_count = niceCount
                    // Guards against writing into a holder that now shows another row.
                    if (holder.adapterPosition != position) return@subscribe
                    holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
                    holder.reactionNiceNumber.setText(niceCount.toString())
                    holder.reactionNiceNumber.setVisibility(View.VISIBLE)
                    holder.reactionNiceText.setTextColor(clipColor)
                    holder.reactionNiceNumber.setTextColor(clipColor)
                }, { error -> nicePending = false })
            } else {
                // The delete is chosen because the local copy says the comment is already niced.
                deleteNice(comment.id).subscribe({ nice ->
                    nicePending = false
                    if (!nice) return@subscribe
                    isNiced = !isNiced
                    niceCount -= 1
                    comment.is_niced = isNiced
                    comment.nice_count = niceCount
                    if (holder.adapterPosition != position) return@subscribe
                    holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
                    holder.reactionNiceNumber.setText(niceCount.toString())
                    holder.reactionNiceNumber.setVisibility(View.VISIBLE)
                    holder.reactionNiceText.setTextColor(textColor)
                    holder.reactionNiceNumber.setTextColor(textColor)
                }, { error -> nicePending = false })
            }
        }))

        // Reaction controls stay visible only when SRP is active and the user type allows them
        if (isSrpActive && !SummaryReadingState.getInstance().isListLoaded && !(userType == 0 || userType == 3)) {
            // Trace: with SRP active, the list not loaded and userType 5, nice and clip stay
            // visible and share stays hidden. With userType 0 or 3, the else branch runs instead.
            when (userType) {
                5 -> holder.reactionShare.setVisibility(View.GONE)
            }
        } else {
            // Overrides the close view visibility set earlier. The click listeners stay attached
            // but cannot be reached while their views are gone.
            holder.commentCloseView.setVisibility(View.GONE)
            holder.reactionNice.setVisibility(View.GONE)
            holder.reactionClip.setVisibility(View.GONE)
            holder.reactionShare.setVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mypage_comment_list_item, parent, false)

        return ListItemViewHolder(view)
    }

    /**
     * Builds a fresh service on each call. The request runs on the io scheduler, the reply is
     * observed on the main thread, and the response is reduced to its boolean result.
     */
    fun postClip(commentId: Int) : Observable<Boolean> {
        val apiSingle = CommentApi().createCommentService()
                .postCommentClip(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ responseObj -> Observable.just(responseObj.result) })

        return apiSingle
    }

    /**
     * Same pipeline as postClip, against the delete-clip endpoint.
     */
    fun deleteClip(commentId: Int) : Observable<Boolean> {
        val apiSingle = CommentApi().createCommentService()
                .deleteCommentClip(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ responseObj -> Observable.just(responseObj.result) })

        return apiSingle
    }

    /**
     * Same pipeline as postClip, against the post-nice endpoint.
     */
    fun postNice(commentId: Int) : Observable<Boolean> {
        val apiSingle = CommentApi().createCommentService()
                .postCommentNice(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ responseObj -> Observable.just(responseObj.result) })

        return apiSingle
    }

    /**
     * Same pipeline as postClip, against the delete-nice endpoint.
     */
    fun deleteNice(commentId: Int) : Observable<Boolean> {
        val apiSingle = CommentApi().createCommentService()
                .deleteCommentNice(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ responseObj -> Observable.just(responseObj.result) })

        return apiSingle
    }

    /**
     * Row count follows the list passed at construction.
     */
    override fun getItemCount(): Int = commentList.size

    /**
     * The lateinit fields are filled by ButterKnife from the row layout in init, so they are ready
     * before onBindViewHolder reads them.
     */
    inner class ListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.thumbnailImage)
        lateinit var thumbnailImage: ImageView

        @BindView(R.id.userIcon)
        lateinit var userIcon: ImageView

        @BindView(R.id.comment)
        lateinit var comment: NormalText

        @BindView(R.id.reactionNice)
        lateinit var reactionNice: LinearLayout

        @BindView(R.id.reactionNiceIcon)
        lateinit var reactionNiceIcon: ImageView

        @BindView(R.id.reactionNiceText)
        lateinit var reactionNiceText: NormalText

        @BindView(R.id.reactionNiceNumber)
        lateinit var reactionNiceNumber: NormalText

        @BindView(R.id.reactionClip)
        lateinit var reactionClip: LinearLayout

        @BindView(R.id.reactionClipIcon)
        lateinit var reactionClipIcon: ImageView

        @BindView(R.id.reactionClipText)
        lateinit var reactionClipText: NormalText

        @BindView(R.id.reactionClipNumber)
        lateinit var reactionClipNumber: NormalText

        @BindView(R.id.reactionShare)
        lateinit var reactionShare: LinearLayout

        @BindView(R.id.commentCloseView)
        lateinit var commentCloseView: FrameLayout

        init {
            // Must run in init, because reading any lateinit field before binding throws.
            ButterKnife.bind(this, view)
        }
    }
}
