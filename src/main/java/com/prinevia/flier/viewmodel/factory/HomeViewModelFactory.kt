/*
 * Supplies the top screen's view model to a ViewModelProvider, passing along the five use cases
 * injected into the factory: carousel, summary list, banner, feature and release. Every request is
 * logged by class name first, and any class that is not matched throws IllegalStateException
 * rather than returning null.
 */
package com.prinevia.flier.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prinevia.flier.usecase.banner.BannerUseCase
import com.prinevia.flier.usecase.carousel.CarouselUseCase
import com.prinevia.flier.usecase.feature.FeatureUseCase
import com.prinevia.flier.usecase.release.ReleaseUseCase
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.TopViewModel

class HomeViewModelFactory(
    private val carouselUseCase: CarouselUseCase,
    private val summaryListUseCase: SummaryListUseCase,
    private val bannerUseCase: BannerUseCase,
    private val featureUseCase: FeatureUseCase,
    private val releaseUseCase: ReleaseUseCase
) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        LoggerHolder.getLogger().debug("modelClass: ${modelClass.name}")

        return when {
            modelClass.isAssignableFrom(TopViewModel::class.java) -> {
                // Arguments follow the constructor order; the unchecked cast to T holds because
                // this branch runs only when T is TopViewModel or a supertype of it.
                TopViewModel(
                    carouselUseCase,
                    summaryListUseCase,
                    bannerUseCase,
                    featureUseCase,
                    releaseUseCase
                ) as T
            }

            else -> {
                throw IllegalStateException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
