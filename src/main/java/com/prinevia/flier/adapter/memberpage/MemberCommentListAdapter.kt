/*
 * Binds a list of CommentInfo rows to a RecyclerView, showing each comment's summary thumbnail,
 * author icon, text and nice and clip counts. Tapping a row opens one of two detail screens,
 * chosen by whether the stored srp_id matches the comment author's. Tapping nice or clip calls the
 * comment API through the add and delete helpers. These run the request on the IO scheduler and
 * deliver a Boolean on the main thread. On success the bind-local state, the CommentInfo in the
 * list and a package-limited broadcast are all updated. Preferences read once in init decide the
 * reaction colors and whether the reaction buttons are shown at all.
 */
package com.prinevia.flier.adapter.memberpage

import io.reactivex.Observable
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
import com.prinevia.flier.activities.mypage.MypageCommentDetailActivity
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.listener.CommentActionListener
import com.google.gson.Gson

/**
 * Keeps the list it was given and never adds or removes items, so positions and item count follow
 * that list. A type of "self" suppresses author icons on every row.
 */
class MemberCommentListAdapter(
    private val activity: Activity,
    private val type: String,
    private val comments: List<CommentInfo>
) :
    RecyclerView.Adapter<MemberCommentListAdapter.ListItemViewHolder>() {

    var listener: CommentActionListener? = null

    private var summaryStyleActive = false
    /**
     * Color for a reaction's label and count: activeColor when the user has applied that reaction,
     * inactiveColor otherwise. Both can be read from outside but are set only inside this class.
     */
    var activeColor = Color.BLUE
        private set
    var inactiveColor = Color.BLACK
        private set

    /**
     * Copied from preferences in init. Together with userType, it decides in onBindViewHolder
     * whether the reaction buttons appear.
     */
    private var srpActive = false
    private var userType = 0
    /**
     * Removes the user's clip on a comment. The request runs on the IO scheduler, is observed on
     * the main thread, and flatMap unwraps the response's result flag, so subscribers get true
     * only when the server reports success. Nothing is sent until the Observable is subscribed.
     */
    fun deleteClip(id: Int): Observable<Boolean> {
        return CommentApi().createCommentService()
            .deleteCommentClip(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { resultDataResponse ->
                Observable.just(
                    resultDataResponse.result
                )
            }
    }

    /**
     * Same pipeline as deleteClip, but removes a nice.
     */
    fun deleteNice(id: Int): Observable<Boolean> {
        return CommentApi().createCommentService()
            .deleteCommentNice(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { resultDataResponse ->
                Observable.just(
                    resultDataResponse.result
                )
            }
    }

    /**
     * Each bind creates fresh locals for this row, and the click lambdas close over them, so that
     * state belongs to one bind, not to the holder. A rebind replaces both listeners and starts
     * with both pending flags false.
     */
    override fun onBindViewHolder(
        holder: ListItemViewHolder,
        position: Int
    ) {
        val comment: CommentInfo = comments[position]
        // The click listeners capture and change these locals and write them back to comment, so
        // rebinding the row shows the applied state.
        var isNiced = comment.is_niced
        var isClipped = comment.is_clipped
        var niceCount = comment.nice_count
        var clipCount = comment.clip_count
        var clipPending = false
        var nicePending = false

        // The thumbnail always comes from the summary image, whatever the author checks below
        // decide.
        Glide.with(activity).load(comment.summary.image).into(holder.thumbnailImage)
        // Hidden first, so that if reading the user image throws, the empty catch below leaves the
        // icon hidden.
        holder.userIcon.visibility = View.GONE

        try {
            // On own-comment lists (type "self") the author icon never shows; on other lists it
            // shows only when the user has an image.
            if (comment.user.image == "" || type == "self") {
                holder.userIcon.visibility = View.GONE
            } else {
                holder.userIcon.visibility = View.VISIBLE
                Glide.with(activity).load(comment.user.image).into(holder.userIcon)

            }
        } catch (e: Exception) {
        }

        // Drawn from the model's flags, which the success callbacks update, so a recycled row
        // redraws with the state already applied.
        if (comment.is_clipped) {

            holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
            holder.reactionClipText.setTextColor(activeColor)
            holder.reactionClipNumber.setTextColor(activeColor)
        } else {
            holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)

            holder.reactionClipText.setTextColor(inactiveColor)
            holder.reactionClipNumber.setTextColor(inactiveColor)

        }

        if (comment.is_niced) {
            holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
            holder.reactionNiceText.setTextColor(activeColor)
            holder.reactionNiceNumber.setTextColor(activeColor)
        } else {
            holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
            holder.reactionNiceText.setTextColor(inactiveColor)
            holder.reactionNiceNumber.setTextColor(inactiveColor)
        }
        // Both counts stay visible even when they are zero.
        holder.reactionNiceNumber.visibility = View.VISIBLE
        holder.reactionNiceNumber.text = comment.nice_count.toString()

        holder.reactionClipNumber.visibility = View.VISIBLE
        holder.reactionClipNumber.text = comment.clip_count.toString()

        // The share button and its parts are hidden on every bind.
        holder.reactionShare.visibility = View.GONE
        holder.reactionShareIcon.visibility = View.GONE
        holder.reactionShareText.visibility = View.GONE

        holder.comment.text = comment.comment

        holder.itemView.setOnClickListener {
            // The signed-in user's own comment opens the my-page detail screen
            if (AppPrefs.accessor.getString("srp_id", "") == comment.user.srp_id) {


                // Opens the my-page detail screen keyed by the comment's summary id, not by the
                // comment id.
                val intent =
                    MypageCommentDetailActivity.createIntent(
                        activity,
                        comment.summary.id
                        ,
                        false
                    )

                activity.startActivity(intent)
            } else {
                val gson = Gson()
                val json = gson.toJson(comment)

                // Other users' comments are passed whole, serialized to JSON by Gson, under the
                // key the detail activity supplies.
                val intent = Intent(activity, MemberPageCommentDetailActivity::class.java)

                intent.putExtra(MemberPageCommentDetailActivity.getCommentInfoKey(), json)
                // The JSON and these extras both carry the row's current reaction state.
                intent.putExtra(MemberPageCommentDetailActivity.getCommentNicedKey(), isNiced)
                intent.putExtra(MemberPageCommentDetailActivity.getCommentClippedKey(), isClipped)
                intent.putExtra(MemberPageCommentDetailActivity.getCommentNiceCountKey(), niceCount)
                intent.putExtra(MemberPageCommentDetailActivity.getCommentClipCountKey(), clipCount)
                activity.startActivity(intent)
            }
        }

        holder.reactionClip.setOnClickListener {
            // The branch follows the local state. That state flips only in the success callback,
            // so a tap is ignored while a call is still pending.
            if (clipPending) return@setOnClickListener
            clipPending = true
            if (!isClipped) {
                // Example: clip_count 2, not clipped. A tap sets clipPending, and addClip emits
                // true. isClipped then becomes true and clipCount 3, and the model is updated. A
                // broadcast carries clip_num 3, and the row shows 3 in activeColor.
                addClip(comment.id).subscribe(

                    {
                        clipPending = false
                        // A false result clears the pending flag but leaves state, model and view
                        // unchanged, so the next tap sends the same request again.
                        if (!it) return@subscribe
                        isClipped = !isClipped
                        clipCount++
                        comment.is_clipped = isClipped
                        comment.clip_count = clipCount

                        broadcastCommentStatus(
                            comment.comment,
                            isNiced,
                            isClipped,
                            niceCount,
                            clipCount
                        )

                        // If the holder was recycled to another position while the request ran, it
                        // now shows a different comment and must not be touched. The model was
                        // already updated, so a later bind of this comment shows the new state.
                        if (holder.adapterPosition != position) return@subscribe
                        holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
                        holder.reactionClipNumber.text = clipCount.toString()
                        holder.reactionClipNumber.visibility = View.VISIBLE

                        holder.reactionClipText.setTextColor(activeColor)
                        holder.reactionClipNumber.setTextColor(activeColor)

                    },
                    { throwable ->
                        clipPending = false
                    }
                )
            } else {
                // Mirrors the add path: on success isClipped becomes false and the count drops by
                // one, for example from 3 to 2, and the icon returns to memo_clip.
                deleteClip(comment.id).subscribe(

                    {
                        clipPending = false
                        if (!it) return@subscribe
                        isClipped = !isClipped
                        clipCount--
                        comment.is_clipped = isClipped
                        comment.clip_count = clipCount

                        broadcastCommentStatus(
                            comment.comment,
                            isNiced,
                            isClipped,
                            niceCount,
                            clipCount
                        )

                        if (holder.adapterPosition != position) return@subscribe
                        holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
                        holder.reactionClipNumber.text = clipCount.toString()
                        holder.reactionClipNumber.visibility = View.VISIBLE
                        holder.reactionClipText.setTextColor(inactiveColor)
                        holder.reactionClipNumber.setTextColor(inactiveColor)

                    },
                    {
                        // An error only clears the flag; the row keeps showing its previous state.
                        clipPending = false
                    }
                )
            }
        }

        // Same guard and flow as the clip listener, using nicePending, isNiced and niceCount.
        holder.reactionNice.setOnClickListener {
            if (nicePending) return@setOnClickListener
            nicePending = true
            if (!isNiced) {
                addNice(comment.id).subscribe(

                    {

                        nicePending = false
                        if (!it) return@subscribe
                        isNiced = !isNiced
                        niceCount++
                        comment.is_niced = isNiced
                        comment.nice_count = niceCount
                        // The broadcast carries the current values of both reactions, so a
                        // receiver gets the full state after either one changes.
                        broadcastCommentStatus(
                            comment.comment,
                            isNiced,
                            isClipped,
                            niceCount,
                            clipCount
                        )
                        if (holder.adapterPosition != position) return@subscribe
                        holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
                        holder.reactionNiceNumber.text = niceCount.toString()
                        holder.reactionNiceNumber.visibility = View.VISIBLE
                        holder.reactionNiceText.setTextColor(activeColor)
                        holder.reactionNiceNumber.setTextColor(activeColor)

                    },
                    {
                        nicePending = false
                    }
                )
            } else {

                // Undoing a nice: for example niceCount 5 becomes 4, and the icon switches back to
                // memo_nice in inactiveColor.
                deleteNice(comment.id).subscribe(

                    {
                        nicePending = false
                        if (!it) return@subscribe
                        isNiced = !isNiced
                        niceCount--
                        comment.is_niced = isNiced
                        comment.nice_count = niceCount
                        broadcastCommentStatus(
                            comment.comment,
                            isNiced,
                            isClipped,
                            niceCount,
                            clipCount
                        )
                        if (holder.adapterPosition != position) return@subscribe
                        holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
                        holder.reactionNiceNumber.text = niceCount.toString()
                        holder.reactionNiceNumber.visibility = View.VISIBLE
                        holder.reactionNiceText.setTextColor(inactiveColor)
                        holder.reactionNiceNumber.setTextColor(inactiveColor)

                    },
                    {
                        nicePending = false
                    }
                )
            }
        }

        // Reactions are only shown to active SRP users of other types while the list is not loaded
        if (!srpActive || SummaryReadingState.instance.isListLoaded ||
            userType == 0 || userType == 3
        ) {
            // These conditions come from fields read at construction and from the shared
            // SummaryReadingState, so at any moment every row gets the same outcome.
            holder.reactionNice.visibility = View.GONE
            holder.reactionClip.visibility = View.GONE
            holder.reactionShare.visibility = View.GONE

        } else if (userType == 5) {
            // For userType 5 only share is hidden, and it was already hidden above; nice and clip
            // keep the visibility the layout gives them.
            holder.reactionShare.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListItemViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        // Passing parent still applies the layout params from the XML.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.mypage_comment_list_item, parent, false)
        return ListItemViewHolder(
            itemView
        )
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Posts a clip for the comment, with the same scheduling and unwrapping as deleteClip.
     */
    fun addClip(id: Int): Observable<Boolean> {
        return CommentApi().createCommentService().postCommentClip(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { resultDataResponse ->
                Observable.just(
                    resultDataResponse.result
                )
            }
    }

    /**
     * Sends a broadcast with action comment_status, limited by setPackage to this app's package.
     * The comment text, not its id, is the only extra that identifies which comment changed.
     */
    fun broadcastCommentStatus(comment:String,isNiced:Boolean,isClipped:Boolean,niceNum:Int,clipNum:Int
    ) {

        LoggerHolder.logger.log("sendCommentInfo")
        val intent = Intent()
        intent.action = "comment_status"
        intent.setPackage(activity.packageName)
        intent.putExtra("comment", comment)
        intent.putExtra("is_niced",isNiced)
        intent.putExtra("is_clipped",isClipped)
        intent.putExtra("nice_num",niceNum)
        intent.putExtra("clip_num",clipNum)
        activity.sendBroadcast(intent)

    }

    /**
     * Posts a nice, with the same pipeline as addClip.
     */
    fun addNice(id: Int): Observable<Boolean> {
        return CommentApi().createCommentService().postCommentNice(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { resultDataResponse ->
                Observable.just(
                    resultDataResponse.result
                )
            }
    }

    /**
     * Runs after the property initializers above, so its values replace theirs. Preferences are
     * read only here, so later changes to them take effect only in a new adapter. inactiveColor
     * becomes white only when summaryStyleActive is true and summary_style_background is 1;
     * otherwise it is black.
     */
    init {
        val pref = AppPrefs.accessor

        srpActive = pref.getBoolean("srp_active", false)
        userType = pref.getInt("user_type", 0)
        activeColor = Color.BLUE

        val summarySetting =
            pref.getInt(
                "summary_style_background", 0
            )
        inactiveColor =
            if (summaryStyleActive && summarySetting == 1) Color.WHITE else Color.BLACK
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter. ButterKnife fills the
     * lateinit views in init from the inflated item layout. Every bound id must exist in
     * mypage_comment_list_item, or creating a holder fails.
     */
    inner class ListItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        @BindView(R.id.thumbnailImage)
        lateinit var thumbnailImage: ImageView

        @BindView(R.id.userIcon)
        lateinit var userIcon: ImageView

        @BindView(R.id.comment)
        lateinit var comment: NormalText

        @BindView(R.id.reactionNiceIcon)
        lateinit var reactionNiceIcon: ImageView

        @BindView(R.id.reactionNiceText)
        lateinit var reactionNiceText: NormalText

        @BindView(R.id.reactionNiceNumber)
        lateinit var reactionNiceNumber: NormalText

        @BindView(R.id.reactionNice)
        lateinit var reactionNice: LinearLayout

        @BindView(R.id.reactionClipIcon)
        lateinit var reactionClipIcon: ImageView

        @BindView(R.id.reactionClipText)
        lateinit var reactionClipText: NormalText

        @BindView(R.id.reactionClipNumber)
        lateinit var reactionClipNumber: NormalText

        @BindView(R.id.reactionClip)
        lateinit var reactionClip: LinearLayout

        @BindView(R.id.reactionShare)
        lateinit var reactionShare: LinearLayout

        @BindView(R.id.reactionShareIcon)
        lateinit var reactionShareIcon: ImageView

        @BindView(R.id.reactionShareText)
        lateinit var reactionShareText: NormalText

        init {
            ButterKnife.bind(this, view)
        }
    }
}
