/*
 * Fills the view fields of a FollowRequestListAdapter.ListItemViewHolder from its item layout and
 * clears them again. ButterKnife.bind in the holder's constructor creates this object. The
 * constructor looks up each id in source and assigns the typed view to the matching field. unbind
 * later sets every one of those fields back to null.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.prinevia.flier.R
import com.prinevia.flier.widget.BoldText

public class `FollowRequestListAdapter$ListItemViewHolder_ViewBinding` : Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null, so a second unbind call
     * throws.
     */
    private var target: FollowRequestListAdapter.ListItemViewHolder?

    constructor(target: FollowRequestListAdapter.ListItemViewHolder, source: View?) {
        this.target = target
        // findRequiredViewAsType fails with a message naming the field when the id is absent or
        // the view is not of the given class, so a layout missing any of these ids breaks holder
        // creation.
        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView::class.java)
        target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView::class.java)
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", BoldText::class.java)
        target.sumReadNumber = Utils.findRequiredViewAsType(source, R.id.sum_read_number, "field 'sumReadNumber'", TextView::class.java)
        target.monthlyReadNumber = Utils.findRequiredViewAsType(source, R.id.monthly_read_number, "field 'monthlyReadNumber'", TextView::class.java)
        target.followNumber = Utils.findRequiredViewAsType(source, R.id.follow_number, "field 'followNumber'", TextView::class.java)
        target.followerNumber = Utils.findRequiredViewAsType(source, R.id.follower_number, "field 'followerNumber'", TextView::class.java)
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView::class.java)
        target.rejectBtn = Utils.findRequiredViewAsType(source, R.id.rejectBtn, "field 'rejectBtn'", TextView::class.java)
        target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.acceptBtn, "field 'acceptBtn'", TextView::class.java)
        target.elapsedTime = Utils.findRequiredViewAsType(source, R.id.elapsedTime, "field 'elapsedTime'", TextView::class.java)
    }

    override fun unbind() {
        // Guards against unbinding twice; the message is the only signal of that misuse.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null

        // Dropping every view reference lets the holder outlive its views without keeping them
        // alive.
        target.userImage = null
        target.userId = null
        target.userName = null
        target.sumReadNumber = null
        target.monthlyReadNumber = null
        target.followNumber = null
        target.followerNumber = null
        target.introduction = null
        target.rejectBtn = null
        target.acceptBtn = null
        target.elapsedTime = null
    }
}
