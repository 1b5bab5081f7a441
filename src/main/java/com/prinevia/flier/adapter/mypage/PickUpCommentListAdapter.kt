/*
 * Shows a list of comments in a RecyclerView, each row with a thumbnail, an optional user icon,
 * the comment text and two reaction toggles, nice and clip, each with a count. onCreateViewHolder
 * inflates a row, and the holder binds its views through ButterKnife. onBindViewHolder fills the
 * row from the CommentInfo at that position and sets click handlers that call addNice, removeNice,
 * addClip or removeClip. Each of these sends a CommentApi request on the io scheduler and delivers
 * a Boolean on the main thread. When the server reports success, a handler writes the new flag and
 * count back into the shared CommentInfo, then repaints the row if the holder still shows that
 * position.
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
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.listener.CommentActionListener

import io.reactivex.Observable

class PickUpCommentListAdapter : RecyclerView.Adapter<PickUpCommentListAdapter.ListItemViewHolder> {
  private val activity: Activity
  private val comments: List<CommentInfo>
  private val listType: String
  /**
   * Color for a reaction that is not applied. It is set only in the constructor, from the stored
   * style preference.
   */
  var defaultColor = Color.BLACK
    private set
  /**
   * Color for an applied reaction. Every constructor path leaves it blue.
   */
  var highlightColor: Int = Color.BLUE
    private set

  /**
   * Receives row taps. While it is null, tapping a row does nothing.
   */
  var clickListener: CommentActionListener? = null

  constructor(context: Activity, type: String, commentList: List<CommentInfo>) {
    activity = context
    listType = type
    comments = commentList
    // Reads the stored style flag, which defaults to 0. A value of exactly 1 selects white for
    // unapplied reactions, and any other value, such as 0 or 2, selects black.
    var styleBackground = AppPrefs.accessor.getInt("summary_style_background", 0)
    highlightColor = Color.BLUE
    if (styleBackground == 1) {
        defaultColor = Color.WHITE
    } else {
      defaultColor = Color.BLACK
    }
  }

  override fun getItemCount(): Int {
    return this.comments.size
  }


  /**
   * Every call builds a new service. Nothing is sent until the caller subscribes. The request runs
   * on the io scheduler and is observed on the main thread, so subscribers may touch views.
   * flatMap unwraps the response's result flag into a single Boolean.
   */
  fun addNice(commentId: Int): Observable<Boolean> {
    return CommentApi().createCommentService()
      .postCommentNice(commentId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap { checkResult ->
        val result: Boolean = checkResult.result
        Observable.just(result)
      }
  }

  /**
   * Same pipeline as addNice, but calls the delete-nice endpoint.
   */
  fun removeNice(commentId: Int): Observable<Boolean> {
    return CommentApi().createCommentService()
      .deleteCommentNice(commentId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap { checkResult ->
        val result: Boolean = checkResult.result
        Observable.just(result)
      }
  }

  /**
   * Same pipeline as addNice, but calls the post-clip endpoint.
   */
  fun addClip(commentId: Int): Observable<Boolean> {
    return CommentApi().createCommentService()
      .postCommentClip(commentId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap { checkResult ->
        val result: Boolean = checkResult.result
        Observable.just(result)
      }
  }

  /**
   * Same pipeline as addNice, but calls the delete-clip endpoint.
   */
  fun removeClip(commentId: Int): Observable<Boolean> {
    return CommentApi().createCommentService()
      .deleteCommentClip(commentId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap { checkResult ->
        val result: Boolean = checkResult.result
        Observable.just(result)
      }
  }

  override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
    // These locals belong to this bind only. The listeners set below capture them, so a later bind
    // of the same holder replaces the listeners with fresh copies.
    val comment = comments[position]
    var isNiced = false
    var isClipped = false
    var niceCount = 0
    var clipCount = 0
    // A pending flag is true while a request is in flight. It makes further taps on that reaction
    // no-ops until the request succeeds or fails.
    var clipPending = false
    var nicePending = false

        // A row tap hands the bound CommentInfo to the listener, if one is set.
        holder.itemView.setOnClickListener({v ->
      this.clickListener?.onCommentSelected(comment)
    })

    Glide.with(activity)
      .load(comment.summary.image)
      .into(holder.thumbnailImage)

    // Hides the icon first so a recycled holder never keeps the previous row's icon.
    holder.userIcon.setVisibility(View.GONE)
    // The icon is shown only when listType equals "others" and the user image is not empty. Any
    // exception in this block is swallowed, so the rest of the bind still runs.
    try {
      if( comment.user.image!="" && listType=="others"){
        holder.userIcon.setVisibility(View.VISIBLE)
        Glide.with(activity)
          .load(comment.user.image)
          .into(holder.userIcon)
      }else{
        holder.userIcon.setVisibility(View.GONE)
      }
    }catch (e: Exception){
    }

        // reactionClip

        if (comment.is_clipped) {
          // Both branches set the icon and both text colors, so no state carries over from a
          // recycled row.
          holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
          holder.reactionClipText.setTextColor(highlightColor)
          holder.reactionClipNumber.setTextColor(highlightColor)
        } else {
          holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
          holder.reactionClipText.setTextColor(defaultColor)
          holder.reactionClipNumber.setTextColor(defaultColor)
        }
        // Nice
        if (comment.is_niced) {
          holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
          holder.reactionNiceText.setTextColor(highlightColor)
          holder.reactionNiceNumber.setTextColor(highlightColor)
        } else {
          holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
          holder.reactionNiceText.setTextColor(defaultColor)
          holder.reactionNiceNumber.setTextColor(defaultColor)
        }


        // The counts are always visible, including a count of 0.
        holder.reactionNiceNumber.setVisibility(View.VISIBLE)
        holder.reactionNiceNumber.setText(comment.nice_count.toString())

        holder.reactionClipNumber.setVisibility(View.VISIBLE)
        holder.reactionClipNumber.setText(comment.clip_count.toString())

        // These locals are captured by the click listeners below. A tap changes them and writes
        // them back to the CommentInfo, so the next bind of this position shows the applied state.
        isNiced = comment.is_niced
        niceCount = comment.nice_count
        isClipped = comment.is_clipped
        clipCount = comment.clip_count



        holder.comment.setText(comment.comment)

        // Whether a tap adds or removes depends on the captured isClipped. For example, unclipped
        // with a count of 3 calls addClip. A true result sets isClipped to true and the count to
        // 4, stores both in the CommentInfo and repaints. A false result or an error only clears
        // clipPending.
        holder.reactionClip.setOnClickListener({ v->
          if (clipPending) return@setOnClickListener
          clipPending = true
          if (!isClipped) {
            addClip(comment.id)
              .subscribe({
                clipPending = false
                if (!it) return@subscribe
                isClipped = !isClipped
                clipCount++
                comment.is_clipped = isClipped
                comment.clip_count = clipCount
                // If the holder was recycled or moved, adapterPosition no longer matches, and it
                // becomes -1 if the item was removed. The view update is then skipped. The model
                // is already updated, so the next bind of this position shows the new state.
                if (holder.adapterPosition != position) return@subscribe
                holder.reactionClipIcon.setImageResource(R.drawable.memo_clip_on)
                holder.reactionClipNumber.setText(clipCount.toString())
                holder.reactionClipNumber.setVisibility(View.VISIBLE)
                holder.reactionClipText.setTextColor(highlightColor)
                holder.reactionClipNumber.setTextColor(highlightColor)
              }, {
                clipPending = false
              })
          } else {
            removeClip(comment.id)
              .subscribe({
                clipPending = false
                if (!it) return@subscribe
                isClipped = !isClipped
                // Mirrors the add branch: a successful removal lowers the count by one, for
                // example from 4 to 3, and restores the default colors.
                clipCount--
                comment.is_clipped = isClipped
                comment.clip_count = clipCount
                if (holder.adapterPosition != position) return@subscribe
                holder.reactionClipIcon.setImageResource(R.drawable.memo_clip)
                holder.reactionClipNumber.setText(clipCount.toString())
                holder.reactionClipNumber.setVisibility(View.VISIBLE)
                holder.reactionClipText.setTextColor(defaultColor)
                holder.reactionClipNumber.setTextColor(defaultColor)
              }, {
                clipPending = false
              })
          }
        })

        // The nice toggle follows the same rules as clip: it ignores taps while pending, chooses
        // add or remove from the captured isNiced, and changes state and count only on a true
        // result.
        holder.reactionNice.setOnClickListener({ v ->
          if (nicePending) return@setOnClickListener
          nicePending = true
          if (!isNiced) {

            addNice(comment.id)
              .subscribe({
                nicePending = false
                if (!it) return@subscribe
                isNiced = !isNiced
                niceCount++
                comment.is_niced = isNiced
                comment.nice_count = niceCount
                // The same position check as for clip, so a recycled holder is not painted with
                // this comment's result.
                if (holder.adapterPosition != position) return@subscribe
                holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice_on)
                holder.reactionNiceNumber.setText(niceCount.toString())
                holder.reactionNiceNumber.setVisibility(View.VISIBLE)
                holder.reactionNiceText.setTextColor(highlightColor)
                holder.reactionNiceNumber.setTextColor(highlightColor)
              }, {
                nicePending = false
              })
          } else {
            removeNice(comment.id)
              .subscribe({
                nicePending = false
                if (!it) return@subscribe
                isNiced = !isNiced
                niceCount--
                comment.is_niced = isNiced
                comment.nice_count = niceCount
                // The same position check applies to the removal path. The CommentInfo was already
                // updated above.
                if (holder.adapterPosition != position) return@subscribe
                holder.reactionNiceIcon.setImageResource(R.drawable.memo_nice)
                holder.reactionNiceNumber.setText(niceCount.toString())
                holder.reactionNiceNumber.setVisibility(View.VISIBLE)
                holder.reactionNiceText.setTextColor(defaultColor)
                holder.reactionNiceNumber.setTextColor(defaultColor)
              }, {
                nicePending = false
              })
          }
        })
  }

  /**
   * The inflater passes false for attachToRoot because RecyclerView attaches the row itself, while
   * parent still supplies the layout params.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
    val itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.mypage_comment_list_item, parent, false)
    return ListItemViewHolder(itemView)
  }

  /**
   * Every lateinit view field is assigned by ButterKnife.bind in init. Reading one before that
   * bind would throw.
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

    init {
      ButterKnife.bind(this, view)
    }
  }
}
