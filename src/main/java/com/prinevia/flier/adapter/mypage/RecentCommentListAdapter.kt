/*
 * Shows a list of CommentInfo items as RecyclerView rows, each with a summary thumbnail, the
 * comment text, an optional user icon and nice and clip reaction buttons. The colours and the rule
 * for showing reactions come from preferences that are read once in init. onBindViewHolder fills a
 * row from its CommentInfo and wires its listeners. A tap on the row opens
 * MypageCommentDetailActivity, and a tap on nice or clip calls postNice or deleteNice, or postClip
 * or deleteClip. Those requests run on the io scheduler and deliver on the main thread, and only a
 * true result updates the row and writes the new flag and count back into the CommentInfo.
 */
package com.prinevia.flier.adapter.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.activities.mypage.MypageCommentDetailActivity
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.SessionManager
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.widget.NormalText

import io.reactivex.Observable

/**
 * context serves both Glide loads and startActivity for the detail screen. commentList is held as
 * given and read by position, so its items are the objects the reaction toggles mutate.
 */
class RecentCommentListAdapter(private val context: Activity, private val type: String, private val commentList: List<CommentInfo>) : RecyclerView.Adapter<RecentCommentListAdapter.ListItemViewHolder>() {
    /**
     * Colour for a reaction that is on; it can be read outside the class but is set only inside
     * it.
     */
    var activeColor = Color.BLUE
        private set
    private val highlightBackground = false
    var inactiveColor = Color.BLACK
        private set
    /**
     * Both values are loaded once in init, so a preference change after construction is seen only
     * by a newly built adapter.
     */
    private var srpActive = false
    private var userType = 0

    override fun getItemCount(): Int {
        return commentList.size
    }

    init {
        val prefFile = Prefs.store
        srpActive = prefFile.getBoolean("srp_active", false)
        userType = prefFile.getInt("user_type", 0)

        activeColor = Color.BLUE

        val backgroundStyle = prefFile.getInt("summary_style_background", 0)

        // inactiveColor becomes WHITE only when highlightBackground is true and the stored
        // background style is 1; every other combination gives BLACK.
        inactiveColor = if (highlightBackground && backgroundStyle == 1) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {

        val commentInfo = commentList[position]

        // These locals are captured by the click listeners below, so each bind gives the row its
        // own toggle state. Toggles also write the applied state back to commentInfo, so a later
        // rebind shows it.
        var isNiced = false
        var niceCount = 0
        var isClipped = false
        var clipCount = 0
        var clipPending = false
        var nicePending = false

        // image
        Glide.with(context).load(commentInfo.summary.image).into(holder.thumbnailImage)

        // user image
        holder.userIcon.visibility = View.GONE
        // The icon and share views are hidden first so a recycled holder does not keep a previous
        // row's state. The icon is shown again only for "others" rows whose user image is
        // non-empty.
        holder.reactionShare.visibility = View.GONE
        try {
            if (commentInfo.user.image != "" && type == "others") {
                holder.userIcon.visibility = View.VISIBLE
                Glide.with(context).load(commentInfo.user.image).into(holder.userIcon)
            } else {
                holder.userIcon.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        // clip
        if (commentInfo.is_clipped) {
            holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
            holder.reactionClipText.setTextColor(activeColor)
            holder.reactionClipNumber.setTextColor(activeColor)
        } else {
            holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
            holder.reactionClipText.setTextColor(inactiveColor)
            holder.reactionClipNumber.setTextColor(inactiveColor)
        }

        // nice
        if (commentInfo.is_niced) {
            holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
            holder.reactionNiceText.setTextColor(activeColor)
            holder.reactionNiceNumber.setTextColor(activeColor)
        } else {
            holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
            holder.reactionNiceText.setTextColor(inactiveColor)
            holder.reactionNiceNumber.setTextColor(inactiveColor)
        }

        // Counts are always shown, zero included, and take the colour chosen above.
        holder.reactionNiceNumber.visibility = View.VISIBLE
        holder.reactionNiceNumber.text = commentInfo.nice_count.toString()

        holder.reactionClipNumber.visibility = View.VISIBLE
        holder.reactionClipNumber.text = commentInfo.clip_count.toString()

        // Seeds the captured toggle state from the model; the listeners below read and change
        // these locals, not the model's fields.
        isNiced = commentInfo.is_niced
        niceCount = commentInfo.nice_count
        isClipped = commentInfo.is_clipped
        clipCount = commentInfo.clip_count

        holder.comment.text = commentInfo.comment

        // A tap on the whole row opens the detail screen with the summary id, not the comment id.
        holder.itemView.setOnClickListener {
            val intent = MypageCommentDetailActivity.createIntent(this.context, commentInfo.summary.id, false)
            this.context.startActivity(intent)
        }

        holder.reactionClip.setOnClickListener {
            // The pending flag drops taps while a request is in flight. Both the success and error
            // callbacks clear it, and a false result clears it without changing the row or the
            // model.
            if (clipPending) return@setOnClickListener
            clipPending = true
            if (!isClipped) {
                postClip(commentInfo.id).subscribe({
                    clipPending = false
                    if (!it) return@subscribe
                    // The flip happens inside the first callback passed to subscribe, so the icon, count
                    // and colours change only when that callback runs. For example, clipCount 4
                    // shows 5 after a clip and 4 again after the unclip.
                    isClipped = !isClipped
                    holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
                    clipCount++
                    commentInfo.is_clipped = isClipped
                    commentInfo.clip_count = clipCount
                    holder.reactionClipNumber.text = clipCount.toString()
                    holder.reactionClipNumber.visibility = View.VISIBLE
                    holder.reactionClipText.setTextColor(activeColor)
                    holder.reactionClipNumber.setTextColor(activeColor)
                }, { clipPending = false })
            } else {
                deleteClip(commentInfo.id).subscribe({
                    clipPending = false
                    if (!it) return@subscribe
                    isClipped = !isClipped
                    holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
                    clipCount--
                    commentInfo.is_clipped = isClipped
                    commentInfo.clip_count = clipCount
                    holder.reactionClipNumber.text = clipCount.toString()
                    holder.reactionClipNumber.visibility = View.VISIBLE
                    holder.reactionClipText.setTextColor(inactiveColor)
                    holder.reactionClipNumber.setTextColor(inactiveColor)
                }, { clipPending = false })
            }
        }

        // Same flow as the clip toggle. For example, niceCount 0 shows 1 after a successful post
        // and 0 again after a successful delete.
        holder.reactionNice.setOnClickListener {
            if (nicePending) return@setOnClickListener
            nicePending = true
            if (!isNiced) {
                postNice(commentInfo.id).subscribe({
                    nicePending = false
                    if (!it) return@subscribe
                    isNiced = !isNiced
                    holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
                    niceCount++
                    commentInfo.is_niced = isNiced
                    commentInfo.nice_count = niceCount
                    holder.reactionNiceNumber.text = niceCount.toString()
                    holder.reactionNiceNumber.visibility = View.VISIBLE
                    holder.reactionNiceText.setTextColor(activeColor)
                    holder.reactionNiceNumber.setTextColor(activeColor)
                }, { nicePending = false })
            } else {
                deleteNice(commentInfo.id).subscribe({
                    nicePending = false
                    if (!it) return@subscribe
                    isNiced = !isNiced
                    holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
                    niceCount--
                    commentInfo.is_niced = isNiced
                    commentInfo.nice_count = niceCount
                    holder.reactionNiceNumber.text = niceCount.toString()
                    holder.reactionNiceNumber.visibility = View.VISIBLE
                    holder.reactionNiceText.setTextColor(inactiveColor)
                    holder.reactionNiceNumber.setTextColor(inactiveColor)
                }, { nicePending = false })
            }
        }

        // reactions stay visible only for active srp users of the allowed types
        if (srpActive && !SessionManager.getInstance().listLoaded) {
            // Trace: with srpActive true and listLoaded false, userType 2 or 5 returns here and
            // leaves nice and clip as they are. userType 0 or 3, srpActive false or listLoaded
            // true falls through and hides all three reaction views.
            if (userType != 0 && userType != 3) {
                if (userType == 5) {
                    holder.reactionShare.visibility = View.GONE
                }
                return
            }
        }
        holder.reactionNice.visibility = View.GONE
        holder.reactionClip.visibility = View.GONE
        holder.reactionShare.visibility = View.GONE
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is still passed
     * so the root's layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val convertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.mypage_recent_comment_item, parent, false)
        return ListItemViewHolder(convertView)
    }

    /**
     * Builds a fresh service for each call and runs the request on the io scheduler. It delivers
     * on the main thread so the subscribers in onBindViewHolder may touch views, and it reduces
     * the response to its result flag.
     */
    fun postNice(commentId: Int): Observable<Boolean> {
        return CommentApi().createCommentService().postCommentNice(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { resp -> Observable.just(resp.result) }
    }

    /**
     * Counterpart of postNice; a true result lets the nice listener decrement its count and switch
     * to the off icon.
     */
    fun deleteNice(commentId: Int): Observable<Boolean> {
        return CommentApi().createCommentService().deleteCommentNice(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { resp -> Observable.just(resp.result) }
    }

    /**
     * Same pipeline as postNice for the clip endpoint; a true result lets the clip listener
     * increment clipCount.
     */
    fun postClip(commentId: Int): Observable<Boolean> {
        return CommentApi().createCommentService().postCommentClip(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { resp -> Observable.just(resp.result) }
    }

    /**
     * Counterpart of postClip; a true result lets the clip listener decrement clipCount and
     * restore inactiveColor.
     */
    fun deleteClip(commentId: Int): Observable<Boolean> {
        return CommentApi().createCommentService().deleteCommentClip(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { resp -> Observable.just(resp.result) }
    }

    /**
     * Holds the views of one mypage_recent_comment_item row. Being an inner class, it also keeps a
     * reference to the adapter.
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

        init {
            ButterKnife.bind(this, view)
        }
    }
}
