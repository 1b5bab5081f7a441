/*
 * Builds the home screen's view model factory from five use cases. It holds a provider backed by
 * its own ViewModelStore, so view models obtained through it live as long as this holder, not as
 * long as any one screen.
 */
package com.prinevia.flier.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.prinevia.flier.usecase.banner.BannerUseCase
import com.prinevia.flier.usecase.carousel.CarouselUseCase
import com.prinevia.flier.usecase.feature.FeatureUseCase
import com.prinevia.flier.usecase.release.ReleaseUseCase
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.viewmodel.factory.HomeViewModelFactory

class HomeHolder(
    carouselUseCase: CarouselUseCase,
    summaryListUseCase: SummaryListUseCase,
    bannerUseCase: BannerUseCase,
    featureUseCase: FeatureUseCase,
    releaseUseCase: ReleaseUseCase
) {
    /**
     * Must stay above viewModelProvider, which reads it during construction.
     */
    val home = HomeViewModelFactory(carouselUseCase, summaryListUseCase, bannerUseCase, featureUseCase, releaseUseCase)

    /**
     * Keeps the top view model in this holder's store, so it outlives the fragments that read it.
     */
    val viewModelProvider = ViewModelProvider(ViewModelStore(), home)
}
