/*
 * Builds a new TopDataSource from the scope and five use cases whenever the Paging library asks
 * for one, and posts each instance to sourceLiveData. Observers can then reach whichever source
 * currently backs the list, for example to invalidate it.
 */
package com.prinevia.flier.summary.pagelist.factory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.prinevia.flier.data.source.pagelist.TopDataSource
import com.prinevia.flier.models.top.TopPagedModel
import com.prinevia.flier.usecase.banner.BannerUseCase
import com.prinevia.flier.usecase.carousel.CarouselUseCase
import com.prinevia.flier.usecase.feature.FeatureUseCase
import com.prinevia.flier.usecase.release.ReleaseUseCase
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import kotlinx.coroutines.CoroutineScope

class TopPagedDataSourceFactory(
    private val scope: CoroutineScope,
    private val carouselUseCase: CarouselUseCase,
    private val summaryListUseCase: SummaryListUseCase,
    private val bannerUseCase: BannerUseCase,
    private val featureUseCase: FeatureUseCase,
    private val releaseUseCase: ReleaseUseCase,
) : DataSource.Factory<Int, TopPagedModel>() {

    /**
     * Stays empty until the first create call; after that it holds the latest TopDataSource.
     */
    private val liveData = MutableLiveData<TopDataSource>()

    override fun create(): DataSource<Int, TopPagedModel> {
        val topDataSource = TopDataSource(
            scope,
            carouselUseCase,
            summaryListUseCase,
            bannerUseCase,
            featureUseCase,
            releaseUseCase
        )

        // Posting allows create to run on a background thread, and the value reaches observers
        // later on the main thread.
        liveData.postValue(topDataSource)
        return topDataSource
    }

    val sourceLiveData get() = liveData
}
