/*
 * Binds twelve views of a recent-comment row onto RecentCommentListAdapter.ListItemViewHolder and
 * drops the holder reference on unbind. The set matches the pickup rows plus the reactionShare
 * container, which is bound last.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * Fills the @BindView fields of RecentCommentListAdapter.ListItemViewHolder (recent memo rows).
 * ButterKnife.bind finds it under the holder's binary name.
 */
class `RecentCommentListAdapter$ListItemViewHolder_ViewBinding`(
        target: RecentCommentListAdapter.ListItemViewHolder,
        source: View
) : Unbinder {
    /**
     * Holds the holder only while bound; unbind's null check relies on it being set in init.
     */
    private var target: RecentCommentListAdapter.ListItemViewHolder?

    init {
        this.target = target
        // findRequiredViewAsType searches source by id and checks the view against the class
        // argument; a miss or mismatch throws IllegalStateException whose message quotes the third
        // argument, e.g. "field 'thumbnailImage'", so that text should match the holder property.
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView::class.java)
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", NormalText::class.java)
        target.reactionNice = Utils.findRequiredViewAsType(source, R.id.reactionNice, "field 'reactionNice'", LinearLayout::class.java)
        target.reactionNiceIcon = Utils.findRequiredViewAsType(source, R.id.reactionNiceIcon, "field 'reactionNiceIcon'", ImageView::class.java)
        target.reactionNiceText = Utils.findRequiredViewAsType(source, R.id.reactionNiceText, "field 'reactionNiceText'", NormalText::class.java)
        target.reactionNiceNumber = Utils.findRequiredViewAsType(source, R.id.reactionNiceNumber, "field 'reactionNiceNumber'", NormalText::class.java)
        // The clip group follows the same container, icon, text, count order as the nice group
        // above.
        target.reactionClip = Utils.findRequiredViewAsType(source, R.id.reactionClip, "field 'reactionClip'", LinearLayout::class.java)
        target.reactionClipIcon = Utils.findRequiredViewAsType(source, R.id.reactionClipIcon, "field 'reactionClipIcon'", ImageView::class.java)
        target.reactionClipText = Utils.findRequiredViewAsType(source, R.id.reactionClipText, "field 'reactionClipText'", NormalText::class.java)
        target.reactionClipNumber = Utils.findRequiredViewAsType(source, R.id.reactionClipNumber, "field 'reactionClipNumber'", NormalText::class.java)
        // Share has only its container bound; no icon or text lookups follow.
        target.reactionShare = Utils.findRequiredViewAsType(source, R.id.reactionShare, "field 'reactionShare'", LinearLayout::class.java)
    }

    override fun unbind() {
        // The holder's fields are lateinit (never null), so unbinding only drops the target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
