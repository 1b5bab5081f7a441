/*
 * Fills and clears the three view fields of a MypageChartListAdapter.ListItemViewHolder. The
 * constructor looks each id up in source when ButterKnife.bind runs, and unbind nulls them again.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View

import butterknife.Unbinder
import butterknife.internal.Utils

import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

public class `MypageChartListAdapter$ListItemViewHolder_ViewBinding` : Unbinder {
    private var target: MypageChartListAdapter.ListItemViewHolder?

    constructor(target: MypageChartListAdapter.ListItemViewHolder, source: View?) {
        this.target = target
        // colorMarker is typed as a plain View, so findRequiredView is used without a type check.
        target.colorMarker = Utils.findRequiredView(source, R.id.colorMarker, "field 'colorMarker'")
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", NormalText::class.java)
        target.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", NormalText::class.java)
    }

    override fun unbind() {
        // A second unbind throws, because the first one cleared target.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null

        target.colorMarker = null
        target.titleLabel = null
        target.percentage = null
    }
}
