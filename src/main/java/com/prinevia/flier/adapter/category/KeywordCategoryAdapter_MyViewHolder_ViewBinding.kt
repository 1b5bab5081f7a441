package com.prinevia.flier.adapter.category

import android.view.View
import com.prinevia.flier.widget.NormalText
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

/**
 * Fills the holder's bound views; ButterKnife.bind finds this class by the holder's binary name
 * plus _ViewBinding.
 */
class `KeywordCategoryAdapter$MyViewHolder_ViewBinding`(target: KeywordCategoryAdapter.MyViewHolder, source: View) : Unbinder {

    private var target: KeywordCategoryAdapter.MyViewHolder? = null

    init {
        this.target = target
        target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tvKeyword, "field 'tvKeyword'", NormalText::class.java)
    }

    override fun unbind() {
        // A second unbind throws, because the first call clears target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        // The holder's fields are lateinit and cannot be set back to null; only the reference to
        // the holder is dropped.
        this.target = null
    }
}
