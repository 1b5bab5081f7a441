/*
 * Assigns the grid holder's thumbnail view on construction by looking up R.id.thumbnailImage in
 * the row, and clears it on unbind.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View
import android.widget.ImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

class `BookGridShelfAdapter$GridItemViewHolder_ViewBinding`(target: BookGridShelfAdapter.GridItemViewHolder, source: View) : Unbinder {

    private var target: BookGridShelfAdapter.GridItemViewHolder? = target

    init {
        this.target!!.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
    }

    override fun unbind() {
        // target is cleared first, so a second unbind call fails here.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null

        target.thumbnailImage = null
    }
}
