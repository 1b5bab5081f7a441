/*
 * Binds and releases the header holder's explanation TextView. Construction looks up
 * R.id.explanation in the row and throws if it is absent or not a TextView. unbind clears the
 * field and the stored holder, and a second unbind throws.
 */
package com.prinevia.flier.adapter.list

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.prinevia.flier.R

class `ListSummaryForExplanationAdapter$Companion$ExplanationItem_ViewBinding` constructor(
    target: ListSummaryForExplanationAdapter.Companion.ExplanationItem,
    source: View
) : Unbinder {
    private var target: ListSummaryForExplanationAdapter.Companion.ExplanationItem?

    init {
        this.target = target
        target.explanation = Utils.findRequiredViewAsType(
            source,
            R.id.explanation,
            "field 'explanation'",
            TextView::class.java
        )
    }

    override fun unbind() {
        val target: ListSummaryForExplanationAdapter.Companion.ExplanationItem = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.explanation = null
    }
}
