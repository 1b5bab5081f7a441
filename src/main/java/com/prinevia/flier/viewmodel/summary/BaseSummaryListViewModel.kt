/*
 * Shared base for paged summary list view models: subclasses provide the listing type, total count
 * and paged items, while the base records tapped items and writes read progress back into a
 * matching item's percent LiveData. Progress updates are skipped when the use case reported a
 * cached state at construction.
 */
package com.prinevia.flier.viewmodel.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.prinevia.flier.home.ListingType
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.utils.LiveDataUtils.asLiveData
import com.prinevia.flier.utils.logger
import com.prinevia.flier.billing.state.ProgressClamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseSummaryListViewModel(summaryListUseCase: SummaryListUseCase) : ViewModel(), ProgressClamp {

    abstract fun getType(): ListingType
    abstract fun getTotalCount(): LiveData<Int>
    abstract fun getItems(): LiveData<PagedList<SummaryLiveData>>

    /**
     * Captured once when the view model is built; later changes in the use case are not seen.
     */
    private val facility = summaryListUseCase.isCached()

    fun isFacility() = facility

    private val tappedSource: MutableLiveData<SummaryLiveData> = MutableLiveData()

    val tapped = tappedSource.asLiveData()

    fun onTapped(item: SummaryLiveData) {
        logger.logVerbose("tapped: $item")
        tappedSource.value = item
    }

    /**
     * 更新进度
     */
    fun updateReadPercent(id: Int, percentInHundred: Int) {
        viewModelScope.launch {
            // Runs off the main thread, so the percent must be set with postValue rather than
            // setValue.
            withContext(Dispatchers.Default) {
                logger.logVerbose("isCurrentlyFacility: ${isFacility()}")
                if (!isFacility()) {
                    // Nothing is posted if no list is loaded yet, no item has this id, or its
                    // percent is null.
                    getItems().value
                        ?.find { it.id == id }
                        ?.percent
                        ?.let {
                            val fixedPercent = calculateFixedPercent(it, percentInHundred)
                            logger.logVerbose("fixedPercent: $fixedPercent")
                            it.postValue(fixedPercent)
                        }
                }
            }
        }
    }
}
