package com.prinevia.flier.adapter.list

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.prinevia.flier.widget.NormalText
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R

/**
 * Fills the holder's bound views; ButterKnife.bind finds this class by the holder's binary name
 * plus _ViewBinding.
 */
class `ListUserSearchAdapter$Companion$FindUserSearchLayout_ViewBinding`(target: ListUserSearchAdapter.Companion.FindUserSearchLayout, source: View) : Unbinder {

    private var target: ListUserSearchAdapter.Companion.FindUserSearchLayout? = null

    init {
        this.target = target
        target.bgUserSearch = Utils.findRequiredViewAsType(source, R.id.bgUserSearch, "field 'bgUserSearch'", LinearLayout::class.java)
        target.editUserSearch = Utils.findRequiredViewAsType(source, R.id.editUserSearch, "field 'editUserSearch'", EditText::class.java)
        target.btnUserSearchClear = Utils.findRequiredViewAsType(source, R.id.btnUserSearchClear, "field 'btnUserSearchClear'", LinearLayout::class.java)
        target.btnUserSearchCancel = Utils.findRequiredViewAsType(source, R.id.btnUserSearchCancel, "field 'btnUserSearchCancel'", NormalText::class.java)
    }

    override fun unbind() {
        // A second unbind throws, because the first call clears target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        // The holder's fields are lateinit and cannot be set back to null; only the reference to
        // the holder is dropped.
        this.target = null
    }
}
