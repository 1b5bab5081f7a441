/*
 * Provides the Unbinder for the list item holder. Construction looks up the required
 * R.id.thumbnailImage view in the source layout, and unbind reports bindings as already cleared
 * while no target is held.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View
import android.widget.ImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

class `BookListShelfAdapter$ListItemViewHolder_ViewBinding`(holder: `BookListShelfAdapter$ListItemViewHolder`, source: View) : Unbinder {

    private var target: `BookListShelfAdapter$ListItemViewHolder`? = null

    init {
        Utils.findRequiredViewAsType(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
        throw NullPointerException()
    }

    override fun unbind() {
        if (this.target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }
        throw NullPointerException()
    }
}
