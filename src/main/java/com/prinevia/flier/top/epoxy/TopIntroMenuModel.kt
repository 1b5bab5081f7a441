/*
 * Binds the six attributes of an intro menu card into the item_top_intro_menu layout through data
 * binding. Epoxy's generated subclass supplies the attribute setters and uses the attributes when
 * comparing models, and setDataBindingVariables copies each one into the binding variable with the
 * matching BR id.
 */
package com.prinevia.flier.top.epoxy

import androidx.databinding.ViewDataBinding
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.prinevia.flier.BR
import com.prinevia.flier.R
import com.prinevia.flier.models.top.TopIntroMenu
import com.prinevia.flier.viewmodel.TopViewModel

@EpoxyModelClass(layout = R.layout.item_top_intro_menu)
abstract class TopIntroMenuModel: DataBindingEpoxyModel() {

    @EpoxyAttribute
    var item: TopViewModel? = null

    @EpoxyAttribute
    var menu: TopIntroMenu? = null

    @EpoxyAttribute
    var backColor: Int? = null

    @EpoxyAttribute
    var backImage: Int? = null

    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var body: String? = null

    /**
     * A null binding is skipped, while null attributes are passed through, so the layout receives
     * them as null.
     */
    override fun setDataBindingVariables(binding: ViewDataBinding?) {
        binding?.apply {
            setVariable(BR.item, item)
            setVariable(BR.menu, menu)
            setVariable(BR.backColor, backColor)
            setVariable(BR.backImage, backImage)
            setVariable(BR.title, title)
            setVariable(BR.body, body)
        }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_top_intro_menu
    }
}
