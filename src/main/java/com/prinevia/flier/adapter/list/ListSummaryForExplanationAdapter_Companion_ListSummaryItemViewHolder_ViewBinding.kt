/*
 * Wires the six view fields of the summary row holder nested in ListSummaryForExplanationAdapter's
 * companion to views found by id in the row, and releases them on unbind. The class name, with its
 * $ separators, follows that holder's binary name plus _ViewBinding, which is how ButterKnife.bind
 * in the holder's init finds it.
 */
package com.prinevia.flier.adapter.list

import android.view.View
import android.widget.ImageView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

class `ListSummaryForExplanationAdapter$Companion$ListSummaryItemViewHolder_ViewBinding` constructor(
    target: ListSummaryForExplanationAdapter.Companion.ListSummaryItemViewHolder,
    source: View
) : Unbinder {
    private var target: ListSummaryForExplanationAdapter.Companion.ListSummaryItemViewHolder?

    init {
        this.target = target
        // Each lookup throws if the view is missing or has another type, naming the quoted field
        // in the message. A layout without one of these ids therefore fails as soon as the holder
        // is created.
        target.thumbnailImage = Utils.findRequiredViewAsType(
            source,
            R.id.thumbnailImage,
            "field 'thumbnailImage'",
            ImageView::class.java
        )
        target.subTitle1Label = Utils.findRequiredViewAsType(
            source,
            R.id.subTitle1Label,
            "field 'subTitle1Label'",
            NormalText::class.java
        )
        target.titleLabel = Utils.findRequiredViewAsType(
            source,
            R.id.titleLabel,
            "field 'titleLabel'",
            NormalText::class.java
        )
        target.subTitle2Label = Utils.findRequiredViewAsType(
            source,
            R.id.subTitle2Label,
            "field 'subTitle2Label'",
            NormalText::class.java
        )
        target.readStatus = Utils.findRequiredViewAsType(source, R.id.read_status, "field 'readStatus'", ImageView::class.java)
        target.freeTag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'freeTag'", ImageView::class.java)
    }

    override fun unbind() {
        // target is null after a first unbind, so a second call throws instead of passing
        // silently.
        val target: ListSummaryForExplanationAdapter.Companion.ListSummaryItemViewHolder =
            this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.thumbnailImage = null
        target.subTitle1Label = null
        target.titleLabel = null
        target.subTitle2Label = null
        target.readStatus = null
        target.freeTag = null
    }
}
