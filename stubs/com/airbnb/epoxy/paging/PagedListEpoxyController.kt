// Stand-in for com.airbnb.epoxy.paging.PagedListEpoxyController (epoxy-paging, not served here).
// Only the members the app calls: submitList, buildItemModel, addModels. It builds one model per
// item of the current PagedList, rebuilds when the list changes and asks the list to load around
// each bound position.
package com.airbnb.epoxy.paging

import androidx.paging.PagedList
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder

abstract class PagedListEpoxyController<T> : EpoxyController() {

    private var pagedList: PagedList<T>? = null

    private val listCallback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) = requestModelBuild()
        override fun onInserted(position: Int, count: Int) = requestModelBuild()
        override fun onRemoved(position: Int, count: Int) = requestModelBuild()
    }

    fun submitList(newList: PagedList<T>?) {
        pagedList?.removeWeakCallback(listCallback)
        pagedList = newList
        newList?.addWeakCallback(null, listCallback)
        requestModelBuild()
    }

    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    final override fun buildModels() {
        val list = pagedList
        val models = ArrayList<EpoxyModel<*>>()
        if (list != null) {
            for (position in 0 until list.size) {
                models.add(buildItemModel(position, list[position]))
            }
        }
        addModels(models)
    }

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        val list = pagedList ?: return
        if (position < list.size) {
            list.loadAround(position)
        }
    }
}
