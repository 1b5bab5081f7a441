package com.prinevia.flier.adapter.summary

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.prinevia.flier.widget.NormalText
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

/**
 * Fills the holder's bound views; ButterKnife.bind finds this class by the holder's binary name
 * plus _ViewBinding.
 */
class `ListSummaryRecommendAdapter$MyViewHolder_ViewBinding`(target: ListSummaryRecommendAdapter.MyViewHolder, source: View) : Unbinder {

    private var target: ListSummaryRecommendAdapter.MyViewHolder? = null

    init {
        this.target = target
        target.freeTag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'freeTag'", ImageView::class.java)
        target.itemViews = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemViews'", LinearLayout::class.java)
        target.readStatus = Utils.findRequiredViewAsType(source, R.id.read_status, "field 'readStatus'", ImageView::class.java)
        target.subTitle1Label = Utils.findRequiredViewAsType(source, R.id.subTitle1Label, "field 'subTitle1Label'", NormalText::class.java)
        target.subTitle2Label = Utils.findRequiredViewAsType(source, R.id.subTitle2Label, "field 'subTitle2Label'", NormalText::class.java)
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", NormalText::class.java)
        target.viewLine = Utils.findRequiredViewAsType(source, R.id.viewLine, "field 'viewLine'", View::class.java)
    }

    override fun unbind() {
        // A second unbind throws, because the first call clears target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        // The holder's fields are lateinit and cannot be set back to null; only the reference to
        // the holder is dropped.
        this.target = null
    }
}
