package com.prinevia.flier.adapter.summary

import android.view.View
import com.prinevia.flier.widget.NormalText
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

/**
 * Fills the holder's bound views; ButterKnife.bind finds this class by the holder's binary name
 * plus _ViewBinding.
 */
class `AuthorAdapter$MyViewHolder_ViewBinding`(target: AuthorAdapter.MyViewHolder, source: View) : Unbinder {

    private var target: AuthorAdapter.MyViewHolder? = null

    init {
        this.target = target
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", NormalText::class.java)
    }

    override fun unbind() {
        // A second unbind throws, because the first call clears target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        // The holder's fields are lateinit and cannot be set back to null; only the reference to
        // the holder is dropped.
        this.target = null
    }
}
