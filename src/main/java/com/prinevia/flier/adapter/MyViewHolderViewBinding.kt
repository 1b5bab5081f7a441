/*
 * Fills the two label fields of ReleaseAdapter.MyViewHolder from a source view and clears them
 * again on unbind. Its binary name, ReleaseAdapter$MyViewHolder_ViewBinding, follows the pattern
 * ButterKnife.bind uses to find a binding class for a target.
 */
package com.prinevia.flier.adapter

import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

class `ReleaseAdapter$MyViewHolder_ViewBinding`(target: ReleaseAdapter.MyViewHolder, source: View) : Unbinder {
    private var target: ReleaseAdapter.MyViewHolder? = null

    init {
        this.target = target
        // Throws if the id is missing or the view is not a NormalText; the quoted field name is
        // used in that error message.
        target.dateLabel = Utils.findRequiredViewAsType(source, R.id.dateLabel, "field 'dateLabel'", NormalText::class.java)
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", NormalText::class.java)
    }

    override fun unbind() {
        // Calling unbind a second time throws, because the target has already been cleared.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.dateLabel = null
        target.titleLabel = null
    }


}
