/*
 * Binds a list of comment records to RecyclerView rows. Each row shows the summary thumbnail, the
 * comment text, an optional author icon, and nice and clip reaction toggles with their counts.
 * Tapping a row serializes the comment with Gson and opens the comment detail activity, passing
 * the current reaction state along with it. Tapping a reaction calls the comment service on an IO
 * thread and observes its Boolean result on the main thread. On success it updates the row, writes
 * the new state back into the shared CommentInfo, and sends a package-local "comment_status"
 * broadcast. Each row's subscriptions live in its holder's CompositeDisposable, which is cleared
 * when the row is recycled, so replies for a reused holder are dropped.
 */
package com.prinevia.flier.adapter.memberpage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Intent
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
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.memberspage.MemberPageCommentDetailActivity
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.listener.CommentActionListener
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The author icon can appear only when type equals "others". Items in commentList are read by
 * position and are changed in place after each successful reaction, so the list and every other
 * holder of these CommentInfo objects see the new flags and counts.
 */
class MemberRecentCommentListAdapter(
    private val context: Activity,
    private val type: String,
    private val commentList: List<CommentInfo>
) : RecyclerView.Adapter<MemberRecentCommentListAdapter.ListItemViewHolder>() {
    private var commentActionListener: CommentActionListener? = null
    /**
     * Read only in init, together with the stored background style, to choose inactiveColor.
     */
    private var styleBackground: Boolean = false

    /**
     * activeColor tints the reaction label and count when the user has applied that reaction, and
     * inactiveColor tints them otherwise. Only the adapter can change either value.
     */
    var activeColor = Color.BLUE
        private set
    var inactiveColor = Color.BLACK
        private set

    init {
        // Preferences are read through the app's shared accessor. If the key is missing, the style
        // falls back to 0, which selects black.
        val colors = AppPrefs.accessor
        activeColor = Color.BLUE
        // Inactive reaction text turns white on the dark summary background style
        val backgroundStyle = colors.getInt("summary_style_background", 0)
        // White needs both conditions: styleBackground is true and the stored style is exactly 1.
        // For example, a stored style of 2, or styleBackground false, gives black.
        inactiveColor = if (styleBackground && backgroundStyle == 1) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }



    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        // The click handlers below capture and update these locals and write them back to
        // commentInfo, so the next bind of this position shows the applied state.
        val commentInfo = commentList[position]
        // Each pending flag blocks a second tap on the same reaction until the earlier request
        // emits or fails. This matters because each tap chooses post or delete from the current
        // isNiced or isClipped value.
        var isNiced = false
        var isClipped = false
        var niceCount = 0
        var clipCount = 0
        var clipPending = false
        var nicePending = false

        Glide.with(context)
            .load(commentInfo.summary.image)
            .into(holder.thumbnailImage!!)

        // Both views are hidden at the start of every bind, so a recycled row never keeps the icon
        // from its previous item. The share button stays hidden in this list.
        holder.userIcon!!.visibility = View.GONE
        holder.reactionShare!!.visibility = View.GONE

        // Any exception while loading the author icon is caught and ignored, so the rest of the
        // row still binds.
        try {
            // An empty image string counts as having no icon.
            if (commentInfo.user.image != "" && type == "others") {
                holder.userIcon!!.visibility = View.VISIBLE
                Glide.with(context)
                    .load(commentInfo.user.image)
                    .into(holder.userIcon!!)
            } else {
                holder.userIcon!!.visibility = View.GONE
            }
        } catch (e: Exception) {

        }
        // The icon and text color follow the server-reported flags. The count text is set further
        // down, separately from these branches.
        if (commentInfo.is_clipped) {
            holder.reactionClipIcon!!.setImageResource(R.drawable.memo_clip_on)
            holder.reactionClipText!!.setTextColor(activeColor)
            holder.reactionClipNumber!!.setTextColor(activeColor)
        } else {
            holder.reactionClipIcon!!.setImageResource(R.drawable.memo_clip)
            holder.reactionClipText!!.setTextColor(inactiveColor)
            holder.reactionClipNumber!!.setTextColor(inactiveColor)
        }
        if (commentInfo.is_niced) {
            holder.reactionNiceIcon!!.setImageResource(R.drawable.memo_nice_on)
            holder.reactionNiceText!!.setTextColor(activeColor)
            holder.reactionNiceNumber!!.setTextColor(activeColor)
        } else {
            holder.reactionNiceIcon!!.setImageResource(R.drawable.memo_nice)
            holder.reactionNiceText!!.setTextColor(inactiveColor)
            holder.reactionNiceNumber!!.setTextColor(inactiveColor)
        }

        holder.reactionNiceNumber!!.visibility = View.VISIBLE
        holder.reactionNiceNumber!!.text = commentInfo.nice_count.toString()
        holder.reactionClipNumber!!.visibility = View.VISIBLE
        holder.reactionClipNumber!!.text = commentInfo.clip_count.toString()

        // Seeds the locals that the click handlers toggle. For example, nice_count 3 with is_niced
        // false becomes 4 and true after a successful nice.
        isNiced=commentInfo.is_niced
        niceCount=commentInfo.nice_count
        isClipped=commentInfo.is_clipped
        clipCount=commentInfo.clip_count
        holder.comment!!.text = commentInfo.comment
        holder.itemView.setOnClickListener {
            // Serialization happens at tap time, so the JSON includes any reaction changes already
            // written back to commentInfo. The extras also pass the locals separately.
            val commentString: String = Gson().toJson(commentInfo)
            val intent = Intent(context, MemberPageCommentDetailActivity::class.java)
            intent.putExtra(MemberPageCommentDetailActivity.getCommentInfoKey(), commentString)
            intent.putExtra(MemberPageCommentDetailActivity.getCommentNicedKey(), isNiced)
            intent.putExtra(MemberPageCommentDetailActivity.getCommentClippedKey(), isClipped)
            intent.putExtra(MemberPageCommentDetailActivity.getCommentNiceCountKey(), niceCount)
            intent.putExtra(MemberPageCommentDetailActivity.getCommentClipCountKey(), clipCount)
            context.startActivity(intent)
        }

        holder.reactionClip!!.setOnClickListener {
            // Ignores taps while a clip request is in flight. The flag is reset in both the
            // success and the error callback, so a failed request does not lock the button.
            if (clipPending) return@setOnClickListener
            clipPending = true
            // The current local state picks the request: an unclipped comment posts a clip, and a
            // clipped one deletes it.
            if (!isClipped) {
                holder.disposables.add(postClip(commentInfo.id)
                    .subscribe({
                        clipPending = false
                        // A false result leaves the views, locals and item unchanged. Only true
                        // applies the toggle.
                        if (!it) return@subscribe
                        isClipped = !isClipped
                        clipCount += 1
                        // Writing back to the shared item lets a later rebind of this position, or
                        // a tap that opens the detail screen, start from the new state.
                        commentInfo.is_clipped = isClipped
                        commentInfo.clip_count = clipCount
                        // Sends the complete state of both reactions. In the broadcast, the
                        // comment is identified by its text rather than by its id.
                        broadcastCommentStatus(commentInfo.comment,isNiced, isClipped, niceCount, clipCount)
                        holder.reactionClipIcon!!.setImageResource(R.drawable.memo_clip_on)
                        holder.reactionClipNumber!!.text = clipCount.toString()
                        holder.reactionClipNumber!!.visibility = View.VISIBLE
                        // Sets the shared reading-state flag after every successful clip or nice
                        // change, in either direction.
                        SummaryReadingState.instance.premiumFlag = true
                        holder.reactionClipText!!.setTextColor(activeColor)
                        holder.reactionClipNumber!!.setTextColor(activeColor)
                    }) {
                        clipPending = false
                    })
            } else {
                holder.disposables.add(deleteClip(commentInfo.id)
                    .subscribe({
                        clipPending = false
                        if (!it) return@subscribe
                        isClipped = !isClipped
                        // Example: clip_count 5 while clipped becomes 4 and unclipped after a true
                        // result. The inactive icon and color are restored below.
                        clipCount -= 1
                        commentInfo.is_clipped = isClipped
                        commentInfo.clip_count = clipCount
                        broadcastCommentStatus(commentInfo.comment,isNiced, isClipped, niceCount, clipCount)
                        holder.reactionClipIcon!!.setImageResource(R.drawable.memo_clip)
                        holder.reactionClipNumber!!.text = clipCount.toString()
                        holder.reactionClipNumber!!.visibility = View.VISIBLE
                        SummaryReadingState.instance.premiumFlag = true;
                        holder.reactionClipText!!.setTextColor(inactiveColor)
                        holder.reactionClipNumber!!.setTextColor(inactiveColor)
                    }) { clipPending = false })
            }
        }

        // Follows the same flow as the clip handler, using the nice endpoints and views.
        // nicePending is separate from clipPending, so a clip request and a nice request on one
        // row can run at the same time.
        holder.reactionNice!!.setOnClickListener {
            if (nicePending) return@setOnClickListener
            nicePending = true
            if (!isNiced) {
                holder.disposables.add(postNice(commentInfo.id)
                    .subscribe({
                        nicePending = false
                        if (!it) return@subscribe
                        isNiced = !isNiced
                        niceCount += 1
                        commentInfo.is_niced = isNiced
                        commentInfo.nice_count = niceCount
                        broadcastCommentStatus(commentInfo.comment,isNiced, isClipped, niceCount, clipCount)
                        holder.reactionNiceIcon!!.setImageResource(R.drawable.memo_nice_on)
                        holder.reactionNiceNumber!!.text = niceCount.toString()
                        holder.reactionNiceNumber!!.visibility = View.VISIBLE
                        SummaryReadingState.instance.premiumFlag = true
                        holder.reactionNiceText!!.setTextColor(activeColor)
                        holder.reactionNiceNumber!!.setTextColor(activeColor)
                    }){
                        nicePending = false
                    })
            } else {
                holder.disposables.add(deleteNice(commentInfo.id)
                    .subscribe({
                        nicePending = false
                        if (!it) return@subscribe
                        isNiced = !isNiced
                        niceCount -= 1
                        commentInfo.is_niced = isNiced
                        commentInfo.nice_count = niceCount
                        broadcastCommentStatus(commentInfo.comment,isNiced, isClipped, niceCount, clipCount)
                        holder.reactionNiceIcon!!.setImageResource(R.drawable.memo_nice)
                        holder.reactionNiceNumber!!.text = niceCount.toString()
                        holder.reactionNiceNumber!!.visibility = View.VISIBLE
                        SummaryReadingState.instance.premiumFlag = true
                        holder.reactionNiceText!!.setTextColor(inactiveColor)
                        holder.reactionNiceNumber!!.setTextColor(inactiveColor)
                    }){ nicePending = false })
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mypage_recent_comment_item, parent, false)
        return ListItemViewHolder(view)
    }

    /**
     * Disposing the row's pending requests here stops a late response from writing into a holder
     * that now shows another comment. The old bind's locals and pending flags are discarded along
     * with those requests.
     */
    override fun onViewRecycled(holder: ListItemViewHolder) {
        super.onViewRecycled(holder)
        holder.disposables.clear()
    }

    /**
     * Each call builds a fresh service. The request runs on the IO scheduler and is observed on
     * the main thread, so subscribers can touch views. The response is reduced to its result flag.
     */
    fun postClip(comment_id:Int):Observable<Boolean>{
        return CommentApi().createCommentService().postCommentClip(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap{ Observable.just(it.result) }
    }

    /**
     * setPackage limits delivery to receivers in this app's own package. The counts sent are the
     * values after the change has been applied.
     */
    fun broadcastCommentStatus(
        comment: String,
        isNiced: Boolean,
        isClipped: Boolean,
        niceCount: Int,
        clipCount: Int
    ) {
        LoggerHolder.logger.log("sendCommentInfo")
        val commentIntent = Intent()
        commentIntent.action = "comment_status"
        commentIntent.setPackage(context.packageName)
        commentIntent.putExtra("comment", comment)
        commentIntent.putExtra("is_niced", isNiced)
        commentIntent.putExtra("is_clipped", isClipped)
        commentIntent.putExtra("nice_num", niceCount)
        commentIntent.putExtra("clip_num", clipCount)
        context.sendBroadcast(commentIntent)
    }
    /**
     * Same pipeline as postClip, against the nice endpoint.
     */
    fun postNice(comment_id:Int):Observable<Boolean>{
        return CommentApi().createCommentService().postCommentNice(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap{Observable.just(it.result)}
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setCommentActionListener(listener: CommentActionListener?) {
        commentActionListener = listener
    }

    /**
     * Same pipeline as postClip, against the delete-clip endpoint.
     */
    fun deleteClip(comment_id:Int):Observable<Boolean>{
        return CommentApi().createCommentService().deleteCommentClip(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap{ Observable.just(it.result) }
    }

    override fun getItemCount(): Int {
        return commentList.size
    }

    /**
     * Same pipeline as postClip, against the delete-nice endpoint.
     */
    fun deleteNice(comment_id:Int):Observable<Boolean>{
        return CommentApi().createCommentService().deleteCommentNice(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap{ Observable.just(it.result) }
    }


    /**
     * An inner class, so it holds a reference to the adapter. The view fields are nullable vars
     * because ButterKnife assigns them in bind and its unbinder sets them back to null.
     */
    inner class ListItemViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        @BindView(R.id.thumbnailImage)
        var thumbnailImage: ImageView? = null

        @BindView(R.id.userIcon)
        var userIcon: ImageView? = null

        @BindView(R.id.comment)
        var comment: NormalText? = null

        @BindView(R.id.reactionNice)
        var reactionNice: LinearLayout? = null

        @BindView(R.id.reactionNiceIcon)
        var reactionNiceIcon: ImageView? = null

        @BindView(R.id.reactionNiceText)
        var reactionNiceText: NormalText? = null

        @BindView(R.id.reactionNiceNumber)
        var reactionNiceNumber: NormalText? = null

        @BindView(R.id.reactionClip)
        var reactionClip: LinearLayout? = null

        @BindView(R.id.reactionClipIcon)
        var reactionClipIcon: ImageView? = null

        @BindView(R.id.reactionClipText)
        var reactionClipText: NormalText? = null

        @BindView(R.id.reactionClipNumber)
        var reactionClipNumber: NormalText? = null

        @BindView(R.id.reactionShare)
        var reactionShare: LinearLayout? = null

        /**
         * Each holder has its own container, so clearing it on recycle cancels only this row's
         * requests. clear leaves the container usable for the next bind.
         */
        val disposables = CompositeDisposable()

        init {
            // Binding in init sets every view field before onBindViewHolder dereferences them with
            // !!. A missing or mistyped view id throws here instead.
            ButterKnife.bind(this, view)
        }
    }
}
