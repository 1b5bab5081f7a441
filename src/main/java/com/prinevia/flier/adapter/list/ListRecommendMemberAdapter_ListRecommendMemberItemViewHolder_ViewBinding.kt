/*
 * Fills and clears the three view fields of a recommend-member row holder. The constructor looks
 * up userIcon, userName and userId in the row view and keeps the holder; unbind nulls those fields
 * and drops the holder reference, so it can run only once.
 */
package com.prinevia.flier.adapter.list

import android.view.View

import butterknife.Unbinder
import butterknife.internal.Utils

import com.prinevia.flier.R
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText

import de.hdodenhof.circleimageview.CircleImageView

class `ListRecommendMemberAdapter$ListRecommendMemberItemViewHolder_ViewBinding` constructor(
    target: ListRecommendMemberAdapter.ListRecommendMemberItemViewHolder,
    source: View
) : Unbinder {
    private var target: ListRecommendMemberAdapter.ListRecommendMemberItemViewHolder?

    init {
        this.target = target
        // Throws if the id is absent or the view has another type; the quoted field name goes into
        // that error message.
        target.userIcon = Utils.findRequiredViewAsType(
            source,
            R.id.userIcon,
            "field 'userIcon'",
            CircleImageView::class.java
        )
        target.userName = Utils.findRequiredViewAsType(
            source,
            R.id.userName,
            "field 'userName'",
            BoldText::class.java
        )
        target.userId = Utils.findRequiredViewAsType(
            source,
            R.id.userId,
            "field 'userId'",
            NormalText::class.java
        )
    }

    override fun unbind() {
        // A second unbind finds target already null and throws here.
        val target: ListRecommendMemberAdapter.ListRecommendMemberItemViewHolder =
            this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.userIcon = null
        target.userName = null
        target.userId = null
    }
}
