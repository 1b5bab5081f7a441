/*
 * Connects a row holder to its views. Construction looks up each of the twelve ids in the source
 * view, checks its class, and assigns it to the matching holder field. A missing view or one of
 * the wrong class throws during construction, and the quoted field name appears in the message.
 * unbind sets every one of those fields back to null and can succeed only once.
 */
package com.prinevia.flier.adapter.memberpage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

class `MemberRecentCommentListAdapter$ListItemViewHolder_ViewBinding`(
        target: MemberRecentCommentListAdapter.ListItemViewHolder,
        source: View
) : Unbinder {
    /**
     * Non-null from construction until the first unbind. Clearing it marks the binding as spent.
     */
    private var target: MemberRecentCommentListAdapter.ListItemViewHolder?

    init {
        this.target = target
        // The quoted string names the field in the exception that is raised when the id is absent
        // or the view has another class.
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView::class.java)
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", NormalText::class.java)
        target.reactionNice = Utils.findRequiredViewAsType(source, R.id.reactionNice, "field 'reactionNice'", LinearLayout::class.java)
        target.reactionNiceIcon = Utils.findRequiredViewAsType(source, R.id.reactionNiceIcon, "field 'reactionNiceIcon'", ImageView::class.java)
        target.reactionNiceText = Utils.findRequiredViewAsType(source, R.id.reactionNiceText, "field 'reactionNiceText'", NormalText::class.java)
        target.reactionNiceNumber = Utils.findRequiredViewAsType(source, R.id.reactionNiceNumber, "field 'reactionNiceNumber'", NormalText::class.java)
        target.reactionClip = Utils.findRequiredViewAsType(source, R.id.reactionClip, "field 'reactionClip'", LinearLayout::class.java)
        target.reactionClipIcon = Utils.findRequiredViewAsType(source, R.id.reactionClipIcon, "field 'reactionClipIcon'", ImageView::class.java)
        target.reactionClipText = Utils.findRequiredViewAsType(source, R.id.reactionClipText, "field 'reactionClipText'", NormalText::class.java)
        target.reactionClipNumber = Utils.findRequiredViewAsType(source, R.id.reactionClipNumber, "field 'reactionClipNumber'", NormalText::class.java)
        target.reactionShare = Utils.findRequiredViewAsType(source, R.id.reactionShare, "field 'reactionShare'", LinearLayout::class.java)
    }

    override fun unbind() {
        // A second unbind finds null here and throws instead of clearing the fields again.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // Every field assigned in init is nulled, so the holder no longer keeps the views after
        // unbinding.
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
