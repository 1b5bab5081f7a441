/*
 * Binds the holder's views in the constructor: each of nine required views is looked up in source
 * by id and stored in the holder field for that role, so the holder is ready as soon as this
 * object exists. After that, unbind only releases the holder, and it may run once.
 */
package com.prinevia.flier.adapter.notification

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Fills the @BindView fields of NotificationListAdapter.ListMemberItemViewHolder, under the name
 * ButterKnife.bind looks up for that holder.
 */
class `NotificationListAdapter$ListMemberItemViewHolder_ViewBinding`(
        target: NotificationListAdapter.ListMemberItemViewHolder,
        source: View
) : Unbinder {
    /**
     * Nullable so that unbind can release the holder; null afterwards marks the bindings as
     * cleared.
     */
    private var target: NotificationListAdapter.ListMemberItemViewHolder?

    init {
        this.target = target
        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, and the quoted field name goes into that message. The view id userIcon fills the
        // field userIcon1.
        target.userIcon1 = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon1'", CircleImageView::class.java)
        target.notificationTitleText = Utils.findRequiredViewAsType(source, R.id.notificationTitleText, "field 'notificationTitleText'", TextView::class.java)
        target.createdTime = Utils.findRequiredViewAsType(source, R.id.createdTime, "field 'createdTime'", TextView::class.java)
        target.notificationDetailBox = Utils.findRequiredViewAsType(source, R.id.notificationDetailBox, "field 'notificationDetailBox'", LinearLayout::class.java)
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
        target.notificationDetailText = Utils.findRequiredViewAsType(source, R.id.notificationDetailText, "field 'notificationDetailText'", TextView::class.java)
        target.reactionThankYouBox = Utils.findRequiredViewAsType(source, R.id.reactionThankYouBox, "field 'reactionThankYouBox'", LinearLayout::class.java)
        target.reactionThankYouIcon = Utils.findRequiredViewAsType(source, R.id.reactionThankYouIcon, "field 'reactionThankYouIcon'", ImageView::class.java)
        target.reactionThankYouText = Utils.findRequiredViewAsType(source, R.id.reactionThankYouText, "field 'reactionThankYouText'", TextView::class.java)
    }

    override fun unbind() {
        // The holder's fields are lateinit (never null), so unbinding only drops the target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        // Dropping the reference stops this object from keeping the holder alive.
        this.target = null
    }
}
