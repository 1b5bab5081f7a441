/*
 * Shows a fixed list of memos, one row per CommentInfo, and opens a memo's detail screen when its
 * row is tapped. Colours are chosen again on every bind from useStyledColors and the stored
 * background preference, so a change to either shows only on rows bound afterwards. The list
 * passed to the constructor is only read by position.
 */
package com.prinevia.flier.adapter.summary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.prinevia.flier.R
import com.prinevia.flier.activities.memberspage.MemberPageCommentDetailActivity
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.widget.NormalText

/**
 * The memos (comments) written on a summary: writer, elapsed time, text, nice and clip counts.
 * With styled colours (the default) the text follows the reader's dark or light background
 * ("summary_style_background" 1 or 0); without them it stays black.
 */
class ListMemoAdapter(private val context: Context, private val comments: List<CommentInfo>) :
    RecyclerView.Adapter<ListMemoAdapter.MemoViewHolder>() {

    private var useStyledColors = true

    /** True while rows are drawn for the dark background. */
    var needToChangeBackGround = false
        /**
         * Recomputed on each bind, so it holds the value from the most recently bound row.
         */
        private set

    fun setUseStyledColors(useStyledColors: Boolean) {
        this.useStyledColors = useStyledColors
    }

    class MemoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! turns an id missing from list_memo_item into an exception when the holder is
         * created, not later at bind.
         */
        val userIcon: ImageView = view.findViewById(R.id.userIcon)!!
        val userName: NormalText = view.findViewById(R.id.userName)!!
        val elapsed: NormalText = view.findViewById(R.id.elapsed)!!
        val comment: NormalText = view.findViewById(R.id.comment)!!
        val niceCount: NormalText = view.findViewById(R.id.niceCount)!!
        val clipCount: NormalText = view.findViewById(R.id.clipCount)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_memo_item, parent, false)
        return MemoViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemoViewHolder, position: Int) {
        // position comes from the range set by getItemCount, so it stays within comments.
        val memo = comments[position]
        // Example: styled colours on with the preference at 1 give white text; styled colours off,
        // or the preference at 0 or unset, give black.
        needToChangeBackGround = useStyledColors && Prefs.getInt2("summary_style_background", 0) == 1
        val textColor = if (needToChangeBackGround) Color.WHITE else Color.BLACK

        // isEmpty is true for null as well as for an empty string, so both show the default icon.
        if (!TextUtils.isEmpty(memo.user.image)) {
            Glide.with(context).load(memo.user.image).into(holder.userIcon)
        } else {
            holder.userIcon.setImageResource(R.drawable.default_user_icon)
        }
        holder.userName.text = memo.user.name ?: ""
        holder.elapsed.text = memo.elapsed
        holder.comment.text = memo.comment
        holder.niceCount.text = memo.nice_count.toString()
        holder.clipCount.text = memo.clip_count.toString()

        holder.userName.setTextColor(textColor)
        holder.comment.setTextColor(textColor)
        // Blue marks a memo with is_niced or is_clipped set and replaces the text colour for that
        // count.
        holder.niceCount.setTextColor(if (memo.is_niced) Color.BLUE else textColor)
        holder.clipCount.setTextColor(if (memo.is_clipped) Color.BLUE else textColor)
        // The memo opens in its detail screen, where it is niced and clipped; that screen's
        // "comment_status" broadcast updates this row (SummaryMemoListActivity).
        holder.itemView.setOnClickListener {
            val intent = Intent(context, MemberPageCommentDetailActivity::class.java)
            // The whole memo goes as Gson JSON, and its flags and counts are also sent as separate
            // extras.
            intent.putExtra(MemberPageCommentDetailActivity.getCommentInfoKey(), Gson().toJson(memo))
            intent.putExtra(MemberPageCommentDetailActivity.getCommentNicedKey(), memo.is_niced)
            intent.putExtra(MemberPageCommentDetailActivity.getCommentClippedKey(), memo.is_clipped)
            intent.putExtra(MemberPageCommentDetailActivity.getCommentNiceCountKey(), memo.nice_count)
            intent.putExtra(MemberPageCommentDetailActivity.getCommentClipCountKey(), memo.clip_count)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return comments.size
    }
}
