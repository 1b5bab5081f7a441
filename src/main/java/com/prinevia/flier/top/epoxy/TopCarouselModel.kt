/*
 * Shows a view built elsewhere inside the item_top_carousel layout. The holder captures
 * carouselView when Epoxy calls createNewHolder, so the field must be set before then, and
 * bindView moves that captured view into carouselLayout.
 */
package com.prinevia.flier.top.epoxy

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.prinevia.flier.R
import com.prinevia.flier.binding.ItemTopCarouselBinding

@EpoxyModelClass(layout = R.layout.item_top_carousel)
abstract class TopCarouselModel: EpoxyModelWithHolder<TopCarouselModel.TopCarouselHolder>() {

    var carouselView: View? = null

    override fun createNewHolder(parent: ViewParent): TopCarouselHolder {
        return TopCarouselHolder(this.carouselView)
    }

    class TopCarouselHolder(private val carouselChild: View?): EpoxyHolder() {
        private lateinit var binding: ItemTopCarouselBinding
        override fun bindView(itemView: View) {
            binding = ItemTopCarouselBinding.bind(itemView)
            carouselChild?.also {
                (it.parent as? ViewGroup)?.removeView(it)
                binding.carouselLayout.addView(it)
            }
        }
    }
}
