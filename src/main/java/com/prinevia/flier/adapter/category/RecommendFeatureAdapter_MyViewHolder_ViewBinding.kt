/*
 * Finds the single ArticleCell in a RecommendFeatureAdapter.MyViewHolder row and stores it in
 * itemFeature, then clears it on unbind.
 */
package com.prinevia.flier.adapter.category

import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import com.prinevia.flier.widget.ArticleCell

class `RecommendFeatureAdapter$MyViewHolder_ViewBinding`(target: RecommendFeatureAdapter.MyViewHolder, view: View) : Unbinder {

    private var target: RecommendFeatureAdapter.MyViewHolder? = null

    init {
        this.target = target

        target.itemFeature = Utils.findRequiredViewAsType(view, R.id.itemFeature, "field 'itemFeature'", ArticleCell::class.java)
    }

    override fun unbind() {
        // Unbinding twice throws IllegalStateException instead of being ignored.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.itemFeature = null
    }
}
