package com.prinevia.flier.adapter.list

import android.view.View
import android.widget.FrameLayout
import com.prinevia.flier.widget.BoldText
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

/**
 * Fills the holder's bound views; ButterKnife.bind finds this class by the holder's binary name
 * plus _ViewBinding.
 */
class `ListUserSearchAdapter$Companion$FindUserTitleItem_ViewBinding`(target: ListUserSearchAdapter.Companion.FindUserTitleItem, source: View) : Unbinder {

    private var target: ListUserSearchAdapter.Companion.FindUserTitleItem? = null

    init {
        this.target = target
        target.layoutFindUserTitle = Utils.findRequiredViewAsType(source, R.id.layoutFindUserTitle, "field 'layoutFindUserTitle'", FrameLayout::class.java)
        target.findUserTitle = Utils.findRequiredViewAsType(source, R.id.findUserTitle, "field 'findUserTitle'", BoldText::class.java)
    }

    override fun unbind() {
        // A second unbind throws, because the first call clears target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        // The holder's fields are lateinit and cannot be set back to null; only the reference to
        // the holder is dropped.
        this.target = null
    }
}
