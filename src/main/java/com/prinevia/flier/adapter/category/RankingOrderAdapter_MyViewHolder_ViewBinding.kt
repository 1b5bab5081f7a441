/*
 * Fills each view field of a RankingOrderAdapter.MyViewHolder by finding its id in the row view
 * and checking its class, then clears those fields on unbind. It implements ButterKnife's
 * Unbinder: the constructor does every lookup, and unbind may run only once per instance.
 */
package com.prinevia.flier.adapter.category

import android.view.View
import android.widget.ImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

class `RankingOrderAdapter$MyViewHolder_ViewBinding`(target: RankingOrderAdapter.MyViewHolder, view: View) : Unbinder {

  private var target: RankingOrderAdapter.MyViewHolder? = null

  init {
    this.target = target

    // Each lookup fails if the id is absent from the row or the view has another class. The quoted
    // text names the field in that error.
    target.thumbnailImage = Utils.findRequiredViewAsType(view, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
    target.subTitle1Label = Utils.findRequiredViewAsType(view, R.id.subTitle1Label, "field 'subTitle1Label'", NormalText::class.java)
    target.titleLabel = Utils.findRequiredViewAsType(view, R.id.titleLabel, "field 'titleLabel'", NormalText::class.java)
    target.subTitle2Label = Utils.findRequiredViewAsType(view, R.id.subTitle2Label, "field 'subTitle2Label'", NormalText::class.java)
    target.readStatus = Utils.findRequiredViewAsType(view, R.id.read_status, "field 'readStatus'", ImageView::class.java)
    target.freeTag = Utils.findRequiredViewAsType(view, R.id.free_tag, "field 'freeTag'", ImageView::class.java)
  }

  override fun unbind() {
    // A second unbind throws instead of doing nothing.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.thumbnailImage = null
    target.subTitle1Label = null
    target.titleLabel = null
    target.subTitle2Label = null
    target.readStatus = null
    target.freeTag = null
  }
}
