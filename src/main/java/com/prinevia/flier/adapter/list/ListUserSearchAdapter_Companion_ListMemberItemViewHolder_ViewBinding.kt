/*
 * Binds the ten views of one ListUserSearchAdapter.Companion.ListMemberItemViewHolder row in init,
 * from the outer layoutUserList frame down to the four relationship buttons. After that it keeps
 * only a reference to the holder. Construction must come before unbind, and unbind may run just
 * once, since it clears that reference.
 */
package com.prinevia.flier.adapter.list

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import de.hdodenhof.circleimageview.CircleImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

/**
 * Fills the holder's bound views; ButterKnife.bind finds this class by the holder's binary name
 * plus _ViewBinding.
 */
class `ListUserSearchAdapter$Companion$ListMemberItemViewHolder_ViewBinding`(target: ListUserSearchAdapter.Companion.ListMemberItemViewHolder, source: View) : Unbinder {

    /**
     * Set in init, so it is null only after unbind.
     */
    private var target: ListUserSearchAdapter.Companion.ListMemberItemViewHolder? = null

    init {
        this.target = target
        // If an id below is absent from source or has another view class, construction stops with
        // an exception naming the field, and the fields after it stay unset.
        target.layoutUserList = Utils.findRequiredViewAsType(source, R.id.layoutUserList, "field 'layoutUserList'", FrameLayout::class.java)
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView::class.java)
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", BoldText::class.java)
        target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", ImageView::class.java)
        target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", NormalText::class.java)
        target.userIntroduction = Utils.findRequiredViewAsType(source, R.id.userIntroduction, "field 'userIntroduction'", NormalText::class.java)
        target.followBtn = Utils.findRequiredViewAsType(source, R.id.followBtn, "field 'followBtn'", LinearLayout::class.java)
        target.followedBtn = Utils.findRequiredViewAsType(source, R.id.followedBtn, "field 'followedBtn'", LinearLayout::class.java)
        // Field requestedBtn takes the view with id followRequestedBtn, so a layout rename must
        // follow the id, not the field.
        target.requestedBtn = Utils.findRequiredViewAsType(source, R.id.followRequestedBtn, "field 'requestedBtn'", LinearLayout::class.java)
        target.blockedBtn = Utils.findRequiredViewAsType(source, R.id.blockedBtn, "field 'blockedBtn'", LinearLayout::class.java)
    }

    override fun unbind() {
        // Throws on a repeat call instead of doing nothing.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        // The holder's fields are lateinit and cannot be set back to null; only the reference to
        // the holder is dropped.
        this.target = null
    }
}
