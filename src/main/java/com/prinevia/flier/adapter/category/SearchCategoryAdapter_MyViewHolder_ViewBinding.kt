/*
 * Binds every field of a SearchCategoryAdapter.MyViewHolder to its view in the row and nulls them
 * all on unbind, implementing ButterKnife's Unbinder. The constructor does all the lookups, so a
 * missing id fails at construction rather than at first use.
 */
package com.prinevia.flier.adapter.category

import android.view.View
import android.widget.ImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

class `SearchCategoryAdapter$MyViewHolder_ViewBinding`(target: SearchCategoryAdapter.MyViewHolder, view: View) : Unbinder {

  private var target: SearchCategoryAdapter.MyViewHolder? = null

  init {
    this.target = target

    // viewLine is fetched with findRequiredView and no class check, since the field is a plain
    // View. The other lookups also check the class.
    target.viewLine = Utils.findRequiredView(view, R.id.viewLine, "field 'viewLine'")
    target.thumbnailImage = Utils.findRequiredViewAsType(view, R.id.thumbnailImage, "field 'thumbnailImage'", ImageView::class.java)
    target.subTitle1Label = Utils.findRequiredViewAsType(view, R.id.subTitle1Label, "field 'subTitle1Label'", NormalText::class.java)
    target.titleLabel = Utils.findRequiredViewAsType(view, R.id.titleLabel, "field 'titleLabel'", NormalText::class.java)
    target.subTitle2Label = Utils.findRequiredViewAsType(view, R.id.subTitle2Label, "field 'subTitle2Label'", NormalText::class.java)
    target.readStatus = Utils.findRequiredViewAsType(view, R.id.read_status, "field 'readStatus'", ImageView::class.java)
    target.freeTag = Utils.findRequiredViewAsType(view, R.id.free_tag, "field 'freeTag'", ImageView::class.java)
  }

  override fun unbind() {
    // Clearing target first makes any later unbind call throw.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.viewLine = null
    target.thumbnailImage = null
    target.subTitle1Label = null
    target.titleLabel = null
    target.subTitle2Label = null
    target.readStatus = null
    target.freeTag = null
  }
}
