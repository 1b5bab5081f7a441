/*
 * Declares a nested view holder and an Unbinder for it. The binder's constructor looks up
 * thumbnailImage inside the given source view, and unbind checks target before doing anything
 * else.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

class MypageSummaryAdapter {
    class GridItemViewHolder protected constructor() : RecyclerView.ViewHolder(null as View) {

    }

    class GridItemViewHolder_ViewBinding(target: GridItemViewHolder, source: View) : Unbinder {
        private var target: GridItemViewHolder? = null

        init {
            // ButterKnife finds the view by id and casts it to ImageView, using the quoted
            // description in its error message if the view is missing or of another type.
            Utils.findRequiredViewAsType(
                source,
                R.id.thumbnailImage,
                "field 'thumbnailImage'",
                ImageView::class.java
            )
            throw NullPointerException()
        }

        override fun unbind() {
            if (target == null) {
                throw IllegalStateException("Bindings already cleared.")
            }
            throw NullPointerException()
        }
    }
}
