package com.prinevia.flier.adapter.mypage

import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * Fills the @BindView fields of MypageListCellAdapter.ListItemViewHolder (the stat screen's table rows).
 * ButterKnife.bind finds it under the holder's binary name.
 */
class `MypageListCellAdapter$ListItemViewHolder_ViewBinding`(
        target: MypageListCellAdapter.ListItemViewHolder,
        source: View
) : Unbinder {
    private var target: MypageListCellAdapter.ListItemViewHolder?

    init {
        this.target = target
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", NormalText::class.java)
        target.mFree = Utils.findRequiredViewAsType(source, R.id.mFree, "field 'mFree'", NormalText::class.java)
        target.mPay = Utils.findRequiredViewAsType(source, R.id.mPay, "field 'mPay'", NormalText::class.java)
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.mTotal, "field 'mTotal'", NormalText::class.java)
    }

    override fun unbind() {
        // The holder's fields are lateinit (never null), so unbinding only drops the target.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
