/*
 * Binds a summary card, optionally half width, to the item_top_summary_half layout. When a
 * lifecycle owner is given, it also attaches an observer to summary.percent that only logs each
 * value. The registration follows the view: binding against a previously bound model first removes
 * that model's observer, binding adds this model's observer, and unbind removes it again.
 */
package com.prinevia.flier.top.epoxy

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.prinevia.flier.BR
import com.prinevia.flier.R
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.TopViewModel

@EpoxyModelClass(layout = R.layout.item_top_summary_half)
abstract class TopSummaryHalfModel: DataBindingEpoxyModel() {

    @EpoxyAttribute
    var item: TopViewModel? = null

    @EpoxyAttribute
    var summary: SummaryLiveData? = null

    @EpoxyAttribute
    var halfWidth: Boolean? = false

    @EpoxyAttribute
    var lifecycleOwner: LifecycleOwner? = null

    private val percentObserver = Observer<Any?> {
        LoggerHolder.getLogger().debug("item update per: $it")
    }

    /**
     * Epoxy calls this overload when a changed model rebinds an existing view. The old model's
     * observer is dropped from its own summary before the super call falls through to the full
     * setDataBindingVariables below.
     */
    override fun setDataBindingVariables(binding: ViewDataBinding?, previouslyBoundModel: EpoxyModel<*>?) {
        (previouslyBoundModel as? TopSummaryHalfModel)?.let { it.summary?.percent?.removeObserver(it.percentObserver) }
        super.setDataBindingVariables(binding, previouslyBoundModel)
    }

    override fun unbind(holder: DataBindingHolder) {
        super.unbind(holder)
        summary?.percent?.removeObserver(percentObserver)
    }

    override fun setDataBindingVariables(binding: ViewDataBinding?) {
        binding?.apply {
            setVariable(BR.item, item)
            setVariable(BR.summary, summary)
            setVariable(BR.halfWidth, halfWidth)
            
            setLifecycleOwner(this@TopSummaryHalfModel.lifecycleOwner)
        }
        // Removing before observing avoids the IllegalArgumentException that LiveData throws when
        // the same observer is added under a different owner.
        lifecycleOwner?.also { owner ->
            summary?.also { summaryLive ->
                summaryLive.percent?.removeObserver(percentObserver)
                summaryLive.percent?.observe(owner, percentObserver)
            }
        }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_top_summary_half
    }
}
