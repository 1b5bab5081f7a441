package com.prinevia.flier.adapter.memberpage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.Unbinder
import butterknife.b.c_2
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

class `MemberRecentCommentListAdapter$ListItemViewHolder_ViewBinding`(
        target: MemberRecentCommentListAdapter.ListItemViewHolder,
        source: View
) : Unbinder {
    /**
     * Nullable so that unbind can mark this binding as cleared.
     */
    private var target: MemberRecentCommentListAdapter.ListItemViewHolder?

    init {
        this.target = target
        target.thumbnailImage = c_2.c(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
        target.userIcon = c_2.c(source, R.id.userIcon, "field 'userIcon'", ImageView::class.java)
        target.comment = c_2.c(source, R.id.comment, "field 'comment'", NormalText::class.java)
        target.reactionNice = c_2.c(source, R.id.reactionNice, "field 'reactionNice'", LinearLayout::class.java)
        target.reactionNiceIcon = c_2.c(source, R.id.reactionNiceIcon, "field 'reactionNiceIcon'", ImageView::class.java)
        target.reactionNiceText = c_2.c(source, R.id.reactionNiceText, "field 'reactionNiceText'", NormalText::class.java)
        target.reactionNiceNumber = c_2.c(source, R.id.reactionNiceNumber, "field 'reactionNiceNumber'", NormalText::class.java)
        target.reactionClip = c_2.c(source, R.id.reactionClip, "field 'reactionClip'", LinearLayout::class.java)
        target.reactionClipIcon = c_2.c(source, R.id.reactionClipIcon, "field 'reactionClipIcon'", ImageView::class.java)
        target.reactionClipText = c_2.c(source, R.id.reactionClipText, "field 'reactionClipText'", NormalText::class.java)
        target.reactionClipNumber = c_2.c(source, R.id.reactionClipNumber, "field 'reactionClipNumber'", NormalText::class.java)
        target.reactionShare = c_2.c(source, R.id.reactionShare, "field 'reactionShare'", LinearLayout::class.java)
    }

    override fun unbind() {
        // A second unbind throws instead of silently clearing again.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        // Cleared before the fields are nulled, so a later unbind call fails fast.
        this.target = null
        // Nulling each view drops the holder's references to the item view hierarchy.
        target.thumbnailImage = null
        target.userIcon = null
        target.comment = null
        target.reactionNice = null
        target.reactionNiceIcon = null
        target.reactionNiceText = null
        target.reactionNiceNumber = null
        target.reactionClip = null
        target.reactionClipIcon = null
        target.reactionClipText = null
        target.reactionClipNumber = null
        target.reactionShare = null

    }
}
