/*
 * Binds seventeen views of a timeline row onto TimelineListAdapter.ListItemViewHolder in its
 * constructor and releases the holder on unbind. Besides the comment and reaction views shared
 * with the other comment rows, it binds a created-time label, an acting user's icon, an announce
 * label, a typeColor frame and the whole timelineCell container. Lookups run in order, and the
 * first missing or mistyped view ends construction.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * Fills the @BindView fields of TimelineListAdapter.ListItemViewHolder (the timeline tab's rows).
 * ButterKnife.bind finds it under the holder's binary name.
 */
class `TimelineListAdapter$ListItemViewHolder_ViewBinding`(
        target: TimelineListAdapter.ListItemViewHolder,
        source: View
) : Unbinder {
    /**
     * Assigned before any lookup and nulled by unbind; a null here is what makes a second unbind
     * throw.
     */
    private var target: TimelineListAdapter.ListItemViewHolder?

    init {
        this.target = target
        // userIcon is bound first here, ahead of thumbnailImage near the end; the order affects
        // only which failure is reported first.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView::class.java)
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", NormalText::class.java)
        // Each call throws IllegalStateException if source has no view with the id or the view is
        // not of the given class, naming the field by the quoted text.
        target.createdTime = Utils.findRequiredViewAsType(source, R.id.createdTime, "field 'createdTime'", NormalText::class.java)
        target.reactionNice = Utils.findRequiredViewAsType(source, R.id.reactionNice, "field 'reactionNice'", LinearLayout::class.java)
        target.reactionNiceIcon = Utils.findRequiredViewAsType(source, R.id.reactionNiceIcon, "field 'reactionNiceIcon'", ImageView::class.java)
        target.reactionNiceText = Utils.findRequiredViewAsType(source, R.id.reactionNiceText, "field 'reactionNiceText'", NormalText::class.java)
        target.reactionNiceNumber = Utils.findRequiredViewAsType(source, R.id.reactionNiceNumber, "field 'reactionNiceNumber'", NormalText::class.java)
        target.reactionClip = Utils.findRequiredViewAsType(source, R.id.reactionClip, "field 'reactionClip'", LinearLayout::class.java)
        target.reactionClipIcon = Utils.findRequiredViewAsType(source, R.id.reactionClipIcon, "field 'reactionClipIcon'", ImageView::class.java)
        target.reactionClipText = Utils.findRequiredViewAsType(source, R.id.reactionClipText, "field 'reactionClipText'", NormalText::class.java)
        target.reactionClipNumber = Utils.findRequiredViewAsType(source, R.id.reactionClipNumber, "field 'reactionClipNumber'", NormalText::class.java)
        target.reactionShare = Utils.findRequiredViewAsType(source, R.id.reactionShare, "field 'reactionShare'", LinearLayout::class.java)
        target.actionUserIcon = Utils.findRequiredViewAsType(source, R.id.actionUserIcon, "field 'actionUserIcon'", ImageView::class.java)
        target.announce = Utils.findRequiredViewAsType(source, R.id.announce, "field 'announce'", NormalText::class.java)
        // typeColor and timelineCell are container types, FrameLayout and LinearLayout; the views
        // with these ids must be those classes or subclasses for the type check to pass.
        target.typeColor = Utils.findRequiredViewAsType(source, R.id.typeColor, "field 'typeColor'", FrameLayout::class.java)
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
        target.timelineCell = Utils.findRequiredViewAsType(source, R.id.timelineCell, "field 'timelineCell'", LinearLayout::class.java)
    }

    override fun unbind() {
        // The holder's fields are lateinit (never null), so unbinding only drops the target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
