/*
 * Drives the top screen: each tap handler stores the tapped item in its own LiveData for the UI to
 * observe, and a paged list of TopPagedModel items is built from a data source factory that
 * receives all five use cases. Load state and retry are routed through whichever source the
 * factory currently holds in sourceLiveData, so they follow the source that replaces it after an
 * invalidation. Read-percent updates search the already loaded page list and post new values into
 * matching summaries. Release details are fetched on demand into a Result LiveData.
 */
package com.prinevia.flier.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.prinevia.flier.summary.pagelist.factory.TopPagedDataSourceFactory
import com.prinevia.flier.models.banner.Banner
import com.prinevia.flier.models.banner.LocalBanner
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.models.release.ReleaseShort
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.models.summary.TopSummaryItem
import com.prinevia.flier.models.top.TopButtonMore
import com.prinevia.flier.models.top.TopGroupHeader
import com.prinevia.flier.models.top.TopIntroMenu
import com.prinevia.flier.models.top.TopPagedModel
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.network2.Result
import com.prinevia.flier.network2.ResultPagedListNew
import com.prinevia.flier.usecase.banner.BannerUseCase
import com.prinevia.flier.usecase.carousel.CarouselUseCase
import com.prinevia.flier.usecase.feature.FeatureUseCase
import com.prinevia.flier.usecase.release.ReleaseUseCase
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.utils.LiveDataUtils.asLiveData
import com.prinevia.flier.utils.logger
import com.prinevia.flier.billing.state.ProgressClamp

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * updateReadPercent does its list search on defaultDispatcher, which is Dispatchers.Default unless
 * another dispatcher is passed in.
 */
class TopViewModel(
    private val carouselUseCase: CarouselUseCase,
    private val summaryListUseCase: SummaryListUseCase,
    private val bannerUseCase: BannerUseCase,
    private val featureUseCase: FeatureUseCase,
    private val releaseUseCase: ReleaseUseCase,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel(), ProgressClamp {
    /**
     * Read once during construction, so a later change in what isCached reports does not reach
     * isFacilityEnabled.
     */
    private val facilityEnabled = summaryListUseCase.isCached()

    private val _groupHeaderLiveData = MutableLiveData<TopGroupHeader>()
    val groupHeaderLiveData = _groupHeaderLiveData.asLiveData()

    private val _summaryLiveData = MutableLiveData<SummaryLiveData>()
    val summaryLiveData = _summaryLiveData.asLiveData()

    private val _localBannerLiveData = MutableLiveData<LocalBanner>()
    val localBannerLiveData = _localBannerLiveData.asLiveData()

    private val _bannerLiveData = MutableLiveData<Banner>()
    val bannerLiveData = _bannerLiveData.asLiveData()

    private val _featureLiveData = MutableLiveData<Feature>()
    val featureLiveData = _featureLiveData.asLiveData()

    private val _releaseLiveData = MutableLiveData<ReleaseShort>()
    val releaseLiveData = _releaseLiveData.asLiveData()

    private val _topButtonMoreLiveData = MutableLiveData<TopButtonMore>()
    val topButtonMoreLiveData = _topButtonMoreLiveData.asLiveData()

    private val _introMenuLiveData = MutableLiveData<TopIntroMenu>()
    val introMenuLiveData = _introMenuLiveData.asLiveData()

    private val _releaseDetailLiveData = MutableLiveData<Result<ReturnReleaseDetail>>()
    val releaseDetailLiveData = _releaseDetailLiveData.asLiveData()

    /**
     * Assigned inside buildPagingSource while pagingSource is being initialised, so retry and
     * invalidatePagingSource find it set as soon as construction finishes.
     */
    private lateinit var pagingDataSourceFactory: TopPagedDataSourceFactory
    private val pagingSource = buildPagingSource()

    val pagedListLiveData = pagingSource.pagedList

    val loadStateLiveData = pagingSource.networkState

    private fun buildPagingSource(): ResultPagedListNew<TopPagedModel> {
        pagingDataSourceFactory = TopPagedDataSourceFactory(
            viewModelScope,
            carouselUseCase,
            summaryListUseCase,
            bannerUseCase,
            featureUseCase,
            releaseUseCase
        )
        // Initial load hint equals the page size, so the first load asks for 20 items like every
        // later page.
        val config: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .build()

        val pagedList: LiveData<PagedList<TopPagedModel>> =
            LivePagedListBuilder(pagingDataSourceFactory, config).build()

        // switchMap drops the previous source's state and observes the new source's stateLiveData
        // each time the factory publishes a different source.
        val stateLiveData: LiveData<NetworkResult> =
            pagingDataSourceFactory.sourceLiveData.switchMap { it.stateLiveData }

        val networkMoreLoadStateLiveData = MutableLiveData<Int>()
        // Reads the source at call time; if the factory has not published one yet, value is null
        // and the retry does nothing.
        val retry: () -> Unit = {
            pagingDataSourceFactory.sourceLiveData.value?.invokeRetry()
        }

        return ResultPagedListNew(
            pagedList,
            stateLiveData,
            networkMoreLoadStateLiveData,
            retry
        )
    }

    /**
     * The tap handlers use setValue, so they must be called on the main thread.
     */
    fun onBannerTapped(item: Banner) {
        logger.log("tapped banner: $item")
        _bannerLiveData.value = item
    }

    fun onTopButtonMoreTapped(item: TopButtonMore) {
        _topButtonMoreLiveData.value = item
    }

    fun onFeatureTapped(item: Feature) {
        logger.log("tapped feature: $item")
        _featureLiveData.value = item
    }

    fun onGroupHeaderTapped(item: TopGroupHeader) {
        logger.log("tapped header, type: ${item.type}, item: $item")
        _groupHeaderLiveData.value = item
    }

    fun onIntroMenuTapped(item: TopIntroMenu) {
        _introMenuLiveData.value = item
    }

    fun onReleaseTapped(item: ReleaseShort) {
        logger.log("tapped release: $item")
        _releaseLiveData.value = item
    }

    /**
     * Runs the retry lambda built in buildPagingSource against the current data source.
     */
    fun retry() {
        pagingSource.retry()
    }

    fun onSummaryTapped(item: SummaryLiveData) {
        logger.log("tapped summary: $item")
        _summaryLiveData.value = item
    }

    /**
     * Does nothing when facilityEnabled is true or no page has loaded; otherwise each loaded
     * summary whose id matches receives a recalculated percent.
     */
    fun updateReadPercent(summaryId: Int, readPercent: Int) {
        viewModelScope.launch {
            withContext(defaultDispatcher) {
                logger.log("isCurrentlyFacility: ${isFacilityEnabled()}")
                if (isFacilityEnabled()) return@withContext

                if (pagedListLiveData.value == null) return@withContext

                // Only items already loaded into the PagedList are searched, and filterIsInstance
                // skips nulls as well as non-summary rows. If two TopSummaryItem rows hold
                // summaries with id 5 and summaryId is 5, both are updated.
                val summaryListFiltered =
                    pagedListLiveData.value!!
                        .filterIsInstance<TopSummaryItem>()
                        .map { it.summaryLiveData }
                        .filter { it.id == summaryId }

                logger.log("summaryListIdFiltered: $summaryListFiltered")

                for (summary: SummaryLiveData in summaryListFiltered) {
                    val fixedPercent =
                        calculateFixedPercent(summary.percent, readPercent)

                    logger.log("fixedPercent: $fixedPercent")
                    // postValue is used because this runs on defaultDispatcher, off the main
                    // thread.
                    summary.percent.postValue(fixedPercent)
                }
            }
        }
    }

    /**
     * Delegates to the ProgressClamp default implementation with the summary's current percent
     * LiveData and the new read percent.
     */
    override suspend fun calculateFixedPercent(
        data: LiveData<Int>,
        readPercent: Int
    ) = super.calculateFixedPercent(data, readPercent)

    /**
     * Nothing is emitted when with_body is false. The launch runs on viewModelScope's main
     * dispatcher, so setValue is allowed here.
     */
    fun getReleaseDetail(releaseShort: ReleaseShort) {
        if (releaseShort.with_body) {
            viewModelScope.launch {
                when (val result = releaseUseCase.getReleaseDetail(releaseShort.id)) {
                    is Result.Success -> _releaseDetailLiveData.value = result
                    is Result.Failure -> _releaseDetailLiveData.value = result
                    is Result.Error -> _releaseDetailLiveData.value = result
                    else -> _releaseDetailLiveData.value =
                        Result.Error(Exception("illegal case"))
                }
            }
        }
    }

    fun isFacilityEnabled() = facilityEnabled

    /**
     * Invalidating the current source makes the LivePagedList ask the factory for a new one, and
     * stateLiveData then follows whichever source the factory publishes next. Nothing happens if
     * no source exists yet.
     */
    fun invalidatePagingSource() {
        pagingDataSourceFactory.sourceLiveData.value?.invalidate()
    }

    fun onLocalBannerTapped(item: LocalBanner) {
        logger.log("tapped banner: $item")
        _localBannerLiveData.value = item
    }

    companion object
}
