/*
 * Binds a summary card to the item_top_summary layout and, while bound with a lifecycle owner,
 * keeps one logging observer on summary.percent. The observer is attached in
 * setDataBindingVariables, removed from the old model when Epoxy rebinds the view with a changed
 * model, and removed again on unbind.
 */
package com.prinevia.flier.top.epoxy

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.prinevia.flier.BR
import com.prinevia.flier.R
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.TopViewModel

@EpoxyModelClass(layout = R.layout.item_top_summary)
abstract class TopSummaryModel: DataBindingEpoxyModel() {

    @EpoxyAttribute
    var item: TopViewModel? = null

    @EpoxyAttribute
    var summary: SummaryLiveData? = null

    @EpoxyAttribute
    var lifecycleOwner: LifecycleOwner? = null

    private val percentObserver = Observer<Any?> {
        LoggerHolder.getLogger().debug("item update per: $it")
    }

    override fun setDataBindingVariables(binding: ViewDataBinding?, previouslyBoundModel: EpoxyModel<*>?) {
        (previouslyBoundModel as? TopSummaryModel)?.let { it.summary?.percent?.removeObserver(it.percentObserver) }
        super.setDataBindingVariables(binding, previouslyBoundModel)
    }

    override fun setDataBindingVariables(binding: ViewDataBinding?) {
        binding?.apply {
            setVariable(BR.item, item)
            setVariable(BR.summary, summary)

            // With a lifecycle owner set, LiveData used in the layout's expressions updates the
            // views; with null it is not observed.
            setLifecycleOwner(this@TopSummaryModel.lifecycleOwner)
        }

        lifecycleOwner?.also { owner ->
            summary?.also { summaryLive ->
                summaryLive.percent?.removeObserver(percentObserver)
                summaryLive.percent?.observe(owner, percentObserver)
            }
        }
    }

    /**
     * Without this removal the observer would stay registered on summary.percent after the view is
     * recycled, until the owner is destroyed.
     */
    override fun unbind(holder: DataBindingEpoxyModel.DataBindingHolder) {
        super.unbind(holder)
        summary?.percent?.removeObserver(percentObserver)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_top_summary
    }
}
