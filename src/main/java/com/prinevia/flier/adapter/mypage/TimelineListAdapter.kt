/*
 * Binds a list of Timeline entries to RecyclerView rows, each showing an announcement line,
 * images, elapsed time, the memo text and nice and clip counters. onCreateViewHolder inflates the
 * row layout, ListItemViewHolder binds its views through ButterKnife, and onBindViewHolder fills
 * them from the Timeline at that position and attaches click handlers. Icon taps open either the
 * viewer's own page or another member's page, and a row tap opens the comment detail screen.
 * Reaction taps call one of the four methods ending in 3, which run a CommentApi request on the IO
 * scheduler and deliver a Boolean on the main thread. Successful reactions write back into the
 * shared Timeline objects, so later binds and detail intents see the new state.
 */
package com.prinevia.flier.adapter.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.activities.memberspage.MemberPageCommentDetailActivity
import com.prinevia.flier.activities.memberspage.MemberPageTopActivity
import com.prinevia.flier.activities.mypage.MypageTopActivity
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.models.comment.ReturnCommentInfo
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.timeline.Timeline
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.widget.NormalText
import com.google.gson.Gson

import io.reactivex.Observable

class TimelineListAdapter(context: Activity, timelineList: List<Timeline>) : RecyclerView.Adapter<TimelineListAdapter.ListItemViewHolder>() {
    private val activity: Activity = context
    /**
     * Item count and every position lookup read this list, including the identity checks in the
     * reaction callbacks.
     */
    private val timelines: List<Timeline> = timelineList

    override fun getItemCount(): Int {
        return timelines.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own layout params apply.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.mypage_timeline_list_item, parent, false)
        return ListItemViewHolder(v)
    }

    /**
     * Reaction state lives in these per-bind locals, which the click lambdas below capture. They
     * are reset from timeline.comment on every bind, and a successful reaction writes back to it,
     * so a rebind shows the latest values.
     */
    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        val timeline = timelines.get(position)
        // These defaults remain if reading timeline.comment throws before they are copied below,
        // leaving false and 0 for the click handlers.
        var isNiced = false
        var isClipped = false
        var niceCount = 0
        var clipCount = 0
        var clipPending = false
        var nicePending = false

        try {
            // Holders are recycled, and a catch block below may have hidden this holder for an
            // earlier item, so both views are shown again first.
            holder.timelineCell.visibility = View.VISIBLE
            holder.itemView.visibility = View.VISIBLE
            // The icon is set in both branches so that a recycled row never keeps the previous
            // item's clipped or niced image.
            if (timeline.comment.is_clipped) {
                holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
            } else {
                holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
            }

            if (timeline.comment.is_niced) {
                holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
            } else {
                holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
            }

            holder.reactionNiceNumber.visibility = View.VISIBLE
            holder.reactionNiceNumber.text = timeline.comment.nice_count.toString()
            holder.reactionClipNumber.visibility = View.VISIBLE
            holder.reactionClipNumber.text = timeline.comment.clip_count.toString()
            // The share control is hidden on every bind.
            holder.reactionShare.visibility = View.GONE

            isNiced = timeline.comment.is_niced
            niceCount = timeline.comment.nice_count
            isClipped = timeline.comment.is_clipped
            clipCount = timeline.comment.clip_count

            // type 1: another user's memo was marked "なるほど"; otherwise a memo was written
            if (timeline.type == 1) {
                try{
                    holder.typeColor.setBackgroundColor(ContextCompat.getColor(activity, R.color.darker_gray))
                    var announceString: String

                    // A null user name becomes an empty string, so the sentence then starts
                    // directly with さんが and does not show null.
                    announceString = "${timeline.user.name ?: ""}さんが${timeline.comment.user.name?: ""}さんの学びメモに「なるほど」しました"
                    holder.announce.setText(announceString)
                } catch (e: Exception) {
                    // Blanking the text keeps a recycled row from showing the previous item's
                    // announcement when building the string fails.
                    holder.announce.setText("")
                }
            } else {
                try {
                    // Every type other than 1 takes this branch, including type 2, which also
                    // hides the comment author's icon below.
                    holder.typeColor.setBackgroundColor(ContextCompat.getColor(activity, R.color.new_main_blue))
                    var announceString: String

                    announceString = "${timeline.user.name ?: ""}さんが『${timeline.comment.summary.title}』について学びメモを書きました"
                    holder.announce.setText(announceString)
                } catch (e: Exception) {
                    holder.announce.setText("")
                }
            }

            try {
                // A thumbnail failure is swallowed here so the rest of the row still binds; a
                // failure on the next line instead hides the whole row.
                try {
                    Glide.with(activity).load(timeline.comment.summary.image).into(holder.thumbnailImage)
                } catch (ignore: Exception){
                }

                Glide.with(activity).load(timeline.user.image).into(holder.actionUserIcon)

                // The icon is hidden before the check so that it stays hidden if the check below
                // throws.
                holder.userIcon.visibility = View.GONE
                try {
                    // The author icon shows only when its URL is non-empty and the type is not 2;
                    // for example, type 2 with an image URL still leaves it hidden.
                    if (timeline.comment.user.image != "" && timeline.type != 2) {
                        holder.userIcon.visibility = View.VISIBLE
                        Glide.with(activity).load(timeline.comment.user.image).into(holder.userIcon)
                    } else {
                        holder.userIcon.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }

                // Read once per bind with a default of an empty string; the lambda below compares
                // it when the icon is tapped.
                val srp_id: String? = AppPrefs.accessor.getPreferences().getString("srp_id", "")

                holder.actionUserIcon.setOnClickListener {
                    // Kotlin == on nullable strings does not throw; a match opens the viewer's own
                    // page, and any other ID opens that member's page.
                    if (srp_id == timeline.user.srp_id) {
                        val intent = MypageTopActivity.createIntent(activity)
                        activity.startActivity(intent)
                    } else {
                        val intent = MemberPageTopActivity.createIntent(activity, timeline.user.srp_id)
                        activity.startActivity(intent)
                    }
                }

                holder.createdTime.text = timeline.elapsed

                holder.comment.setText(timeline.comment.comment)

                // The extras carry the locals as of the tap, so reactions made in this row since
                // the bind are passed on. The comment JSON is also built at the tap.
                holder.itemView.setOnClickListener {
                    // Built from the model at tap time, so it includes is_clipped, clip_count,
                    // is_niced and nice_count written back by successful reactions.
                    val commentString = Gson().toJson(timeline.comment)

                    val intent = Intent(activity, MemberPageCommentDetailActivity::class.java).apply {
                        putExtra(MemberPageCommentDetailActivity.getCommentInfoKey(), commentString)
                        putExtra(MemberPageCommentDetailActivity.getCommentNicedKey(), isNiced)
                        putExtra(MemberPageCommentDetailActivity.getCommentClippedKey(), isClipped)
                        putExtra(MemberPageCommentDetailActivity.getCommentNiceCountKey(), niceCount)
                        putExtra(MemberPageCommentDetailActivity.getCommentClipCountKey(), clipCount)
                    }

                    activity.startActivity(intent)
                }
            } catch (e: Exception) {
                // Hiding both the cell and the item view collapses a row whose data could not be
                // bound; the reaction listeners below are still attached because they sit outside
                // both try blocks.
                holder.timelineCell.visibility = View.GONE
                holder.itemView.visibility = View.GONE
            }
        } catch (e: Exception) {
            holder.timelineCell.visibility = View.GONE
            holder.itemView.visibility = View.GONE
        }

        // State and counts change only inside the first lambda passed to subscribe; the second lambda only
        // ends the pending call, so the icon and number stay as they were. For example, a clip
        // count of 4 shows 5 only after a post here.
        holder.reactionClip.setOnClickListener {
            // The flag lets only one request run per button; a double tap sends one call, and the
            // flag is cleared in both the success and error lambdas.
            if (clipPending) return@setOnClickListener
            clipPending = true
            // Whether to post or delete is decided by the local flag, which reflects earlier
            // successful taps in this bind.
            if (!isClipped) {
                postCommentClip3(timeline.comment.id)
                        .subscribe( { result ->
                            clipPending = false
                            // A false result from the server leaves the flag, the count, the model
                            // and the views unchanged.
                            if (!result) return@subscribe
                            // Toggles the flag and adds one, for example from 4 to 5; the next
                            // line stores both values in the shared model.
                            isClipped = !isClipped; clipCount++
                            timeline.comment.is_clipped = isClipped; timeline.comment.clip_count = clipCount
                            // The holder may have been recycled for another item during the
                            // request, or have no position (-1, where getOrNull gives null); in
                            // either case the model is updated but the views are left alone.
                            if (timelines.getOrNull(holder.adapterPosition) !== timeline) return@subscribe
                            holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
                            holder.reactionClipNumber.setText(clipCount.toString())
                            holder.reactionClipNumber.visibility = View.VISIBLE
                        }, { clipPending = false })
            } else {
                // Delete branch: on success the count goes down by one, for example from 5 to 4,
                // and the plain clip icon is restored.
                deleteCommentClip3(timeline.comment.id)
                        .subscribe( { result ->
                            clipPending = false
                            if (!result) return@subscribe
                            isClipped = !isClipped; clipCount--
                            timeline.comment.is_clipped = isClipped; timeline.comment.clip_count = clipCount
                            if (timelines.getOrNull(holder.adapterPosition) !== timeline) return@subscribe
                            holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
                            holder.reactionClipNumber.setText(clipCount.toString())
                            holder.reactionClipNumber.visibility = View.VISIBLE
                        }, { clipPending = false })
            }
        }
        // Same pattern as the clip button, using nicePending, isNiced and niceCount and the nice
        // endpoints.
        holder.reactionNice.setOnClickListener {
            if (nicePending) return@setOnClickListener
            nicePending = true
            if (!isNiced) {
                postCommentNice3(timeline.comment.id)
                        .subscribe( { result ->
                            nicePending = false
                            if (!result) return@subscribe
                            isNiced = !isNiced; niceCount++
                            timeline.comment.is_niced = isNiced; timeline.comment.nice_count = niceCount
                            // The same identity check as for clips, so a late response never draws
                            // onto a row now showing a different timeline.
                            if (timelines.getOrNull(holder.adapterPosition) !== timeline) return@subscribe
                            holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
                            holder.reactionNiceNumber.setText(niceCount.toString())
                            holder.reactionNiceNumber.visibility = View.VISIBLE
                        }, { nicePending = false })
            } else {
                deleteCommentNice3(timeline.comment.id)
                        .subscribe( { result ->
                            nicePending = false
                            if (!result) return@subscribe
                            isNiced = !isNiced; niceCount--
                            timeline.comment.is_niced = isNiced; timeline.comment.nice_count = niceCount
                            if (timelines.getOrNull(holder.adapterPosition) !== timeline) return@subscribe
                            holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
                            holder.reactionNiceNumber.setText(niceCount.toString())
                            holder.reactionNiceNumber.visibility = View.VISIBLE
                        }, { nicePending = false })
            }
        }
    }

    /**
     * Each call builds a new service from CommentApi. The response's result field is passed to
     * Observable.just through NicePostResultMapper.
     */
    fun postCommentNice3(comment_id: Int): Observable<Boolean> {
        // subscribeOn moves the network call to an IO thread, and observeOn delivers results on
        // the main thread, where the subscribers in onBindViewHolder update views.
        return CommentApi().createCommentService().postCommentNice(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(NicePostResultMapper::toResultSingle)

    }

    /**
     * Wraps the response's result flag in a one-item Observable for flatMap; a false result
     * reaches the subscriber as a normal value, not as an error.
     */
    private object NicePostResultMapper {
        fun toResultSingle(returnCommentInfo: ReturnCommentInfo): Observable<Boolean> {
            return Observable.just(returnCommentInfo.result)
        }
    }

    /**
     * Same pipeline as postCommentNice3, but it calls the clip endpoint and maps through
     * ClipPostResultMapper.
     */
    fun postCommentClip3(comment_id: Int): Observable<Boolean> {
        return CommentApi().createCommentService().postCommentClip(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ClipPostResultMapper::toResultSingle)

    }

    private object ClipPostResultMapper {
        fun toResultSingle(returnCommentInfo: ReturnCommentInfo): Observable<Boolean> {
            return Observable.just(returnCommentInfo.result)
        }
    }

    /**
     * Unlike the other three calls, this endpoint's response is a ReturnResultOnly, so it needs
     * its own mapper type.
     */
    fun deleteCommentNice3(comment_id: Int): Observable<Boolean> {
        return CommentApi().createCommentService().deleteCommentNice(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(DeleteNiceResultMapper::toResultSingle)

    }

    private object DeleteNiceResultMapper {
        fun toResultSingle(returnResultOnly: ReturnResultOnly): Observable<Boolean> {
            return Observable.just(returnResultOnly.result)
        }
    }

    /**
     * Removes a clip; its response is a ReturnCommentInfo, like the two post calls.
     */
    fun deleteCommentClip3(comment_id: Int): Observable<Boolean> {
        return CommentApi().createCommentService().deleteCommentClip(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(DeleteClipResultMapper::toResultSingle)
    }

    /**
     * Has the same body as the two other ReturnCommentInfo mappers and is kept separate only by
     * name.
     */
    private object DeleteClipResultMapper {
        fun toResultSingle(returnCommentInfo: ReturnCommentInfo): Observable<Boolean> {
            return Observable.just(returnCommentInfo.result)
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; every lateinit field below
     * is set only by the ButterKnife call in init.
     */
    inner class ListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.userIcon)
        lateinit var userIcon: ImageView

        @BindView(R.id.comment)
        lateinit var comment: NormalText

        @BindView(R.id.createdTime)
        lateinit var createdTime: NormalText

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

        /**
         * Hidden on every bind in onBindViewHolder.
         */
        @BindView(R.id.reactionShare)
        lateinit var reactionShare: LinearLayout

        @BindView(R.id.actionUserIcon)
        lateinit var actionUserIcon: ImageView

        @BindView(R.id.announce)
        lateinit var announce: NormalText

        @BindView(R.id.typeColor)
        lateinit var typeColor: FrameLayout

        @BindView(R.id.thumbnailImage)
        lateinit var thumbnailImage: ImageView

        /**
         * The row's content container; it is hidden together with itemView whenever binding
         * throws, and shown again at the start of each bind.
         */
        @BindView(R.id.timelineCell)
        lateinit var timelineCell: LinearLayout

        init {
            // This must run before onBindViewHolder touches any field; reading a lateinit field
            // that has not been set throws UninitializedPropertyAccessException.
            ButterKnife.bind(this, view)
        }
    }
}
