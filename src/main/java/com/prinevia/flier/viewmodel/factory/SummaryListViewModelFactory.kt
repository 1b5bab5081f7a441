/*
 * Creates ranking and recommend summary view models over one SummaryListUseCase. A ranking view
 * model also needs a ranking type, which the caller stores with setRankingType before asking the
 * provider; create passes it into the new view model and then clears it after any successful
 * creation. For example, setRankingType("a") followed by create yields a RankingSummaryViewModel
 * built with "a", while a second create with no new set finds an empty string and throws
 * IllegalArgumentException.
 */
package com.prinevia.flier.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.summary.RankingSummaryViewModel
import com.prinevia.flier.viewmodel.summary.RecommendSummaryViewModel

class SummaryListViewModelFactory(private val summaryListUseCase: SummaryListUseCase) :
    ViewModelProvider.Factory {

    /**
     * An empty string means unset, and only the ranking branch checks it.
     */
    private var rankingType: String = ""

    private fun resetRankingType() {
        rankingType = ""
    }

    fun setRankingType(rankingType: String) {
        this.rankingType = rankingType
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        LoggerHolder.getLogger().debug("modelClass: ${modelClass.name}, rankingType: $rankingType")

        val viewModel = when {
            modelClass.isAssignableFrom(RankingSummaryViewModel::class.java) -> {
                if (rankingType.isEmpty()) {
                    throw IllegalArgumentException("Ranking type is always required.")
                }
                RankingSummaryViewModel(
                    summaryListUseCase,
                    rankingType
                )
            }
            modelClass.isAssignableFrom(RecommendSummaryViewModel::class.java) -> {
                RecommendSummaryViewModel(
                    summaryListUseCase
                )
            }
            else -> {
                throw IllegalStateException("Unknown ViewModel class: ${modelClass.name}")
            }
        }

        resetRankingType()

        return viewModel as T
    }

}
