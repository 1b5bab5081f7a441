/*
 * Supplies the rows of the home top screen to the Paging library one row per page, using a shared
 * SummaryRowState that names which slot and row kind come next. loadInitial resets that state and
 * loadAfter reads it, and each success advances it before reporting the next key, so loads must
 * run one after another. loadByType builds header, divider and button rows locally and sends item
 * rows to requestToRepository, which calls the matching use case on the IO dispatcher.
 * handleResultType turns each Result into delivered rows or a stored retry closure and publishes a
 * NetworkResult through stateLiveData; invokeRetry reruns the last failed load.
 */
package com.prinevia.flier.data.source.pagelist

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.prinevia.flier.activities.list.SummaryRankingListFragment
import com.prinevia.flier.exceptions.NetworkException
import com.prinevia.flier.exceptions.ParseException2
import com.prinevia.flier.extensions.PlanGate
import com.prinevia.flier.home.FeatureType
import com.prinevia.flier.home.Genre
import com.prinevia.flier.home.HomeSlot
import com.prinevia.flier.home.RowType
import com.prinevia.flier.models.banner.Banner
import com.prinevia.flier.models.banner.LocalBanner
import com.prinevia.flier.models.carousel.CarouselList
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.models.summary.TopSummaryItem
import com.prinevia.flier.models.top.TopButtonMore
import com.prinevia.flier.models.top.TopGroupDivider
import com.prinevia.flier.models.top.TopGroupHeader
import com.prinevia.flier.models.top.TopIntroMenu
import com.prinevia.flier.models.top.TopPagedModel
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.network2.Result
import com.prinevia.flier.usecase.banner.BannerUseCase
import com.prinevia.flier.usecase.carousel.CarouselUseCase
import com.prinevia.flier.usecase.feature.FeatureUseCase
import com.prinevia.flier.usecase.release.ReleaseUseCase
import com.prinevia.flier.usecase.summary.SummaryListUseCase
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder.logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads are launched in scope on defaultDispatcher and move to ioDispatcher for repository calls;
 * both dispatchers are constructor parameters with Default and IO as their defaults.
 */
class TopDataSource(
    private val scope: CoroutineScope,
    private val carouselUseCase: CarouselUseCase,
    private val summaryListUseCase: SummaryListUseCase,
    private val bannerUseCase: BannerUseCase,
    private val featureUseCase: FeatureUseCase,
    private val releaseUseCase: ReleaseUseCase,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PageKeyedDataSource<Int, TopPagedModel>(), PlanGate {

    /**
     * The plan id, the restrict_upgrade value (0 when absent) and isFacility are read once at
     * construction, so a change afterwards is not seen by this instance; together they feed the
     * row cursor, the premium caps and the intro menu.
     */
    private val deviceLimit: Int = AppPrefs.protectedPrefs.getPlanId()
    private val restrictUpgrade: Int = AppPrefs.protectedPrefs.getInt("restrict_upgrade", 0)
    private val isFacility: Boolean = summaryListUseCase.isCached()
    /**
     * Shared cursor over the row sequence: type is the HomeSlot and state the RowType of the row
     * to load next.
     */
    private val pageKeyResolver: SummaryRowState = SummaryRowState(deviceLimit, isFacility)

    // The network state normally bypassed to the observable and listener.
    val stateLiveData = MutableLiveData<NetworkResult>()
    /**
     * postValue lets the IO and Default threads publish state; LiveData keeps only the latest
     * value posted before the main thread runs, so an Idle quickly followed by Loading may reach
     * observers as Loading alone.
     */
    private val stateObserver: (NetworkResult) -> Unit = { stateLiveData.postValue(it) }

    // If network request got failed, reconstruct the fetching request in
    // some circumstances.
    private var retryAction: (() -> Unit)? = null

    // Caching banner item.
    private val cachedBanners: MutableList<Banner> = mutableListOf()

    /**
     * Returns the size, capped at maxSize.
     */
    private fun clampToSize(size: Int, maxSize: Int): Int {
        logger.info("size: $size}")
        // Acts as min(size, maxSize): 10 latest summaries with a cap of 8 give 8, while 5
        // summaries give 5.
        return if (size > maxSize) maxSize else size
    }

    /**
     * Picks one cached banner for a banner slot; callers only reach it when cachedBanners is
     * non-empty.
     */
    private fun takeCachedBanners(slot: HomeSlot): List<Banner> {
        logger.info("cachedBanners size: ${cachedBanners.size}")
        val displayPosition = with(HomeSlot) { slot.parseBannerPosition() }
        logger.info("cachedBanners displayPosition: $displayPosition")
        // The display position is capped at the number of cached banners, so a slot asking for
        // position 4 with 3 banners cached gets position 3.
        val fixedPosition = clampToSize(cachedBanners.size, displayPosition)
        logger.info("cachedBanners fixedPosition: $fixedPosition")
        // Positions are 1-based, so position 3 reads index 2, the last of three banners.
        return listOf(cachedBanners[fixedPosition - 1])
    }

    /**
     * Rows of kind BOTTOM, DIVIDER and HEADER are built from the slot without a network call and
     * reported at once, while NONE and ITEM rows fetch their data. Any other RowType throws
     * NetworkException, which is not caught here and so ends the launched load.
     */
    private suspend fun loadByType(
        slot: HomeSlot,
        rowType: RowType,
        onSuccess: (List<TopPagedModel>) -> Unit,
        onError: () -> Unit
    ) {
        when (rowType) {
            RowType.BOTTOM -> {
                onSuccess(listOf(TopButtonMore.build(slot)))
            }
            RowType.DIVIDER -> {
                onSuccess(listOf(TopGroupDivider()))
            }
            RowType.HEADER -> {
                onSuccess(listOf(TopGroupHeader.build(slot)))
            }
            RowType.NONE, RowType.ITEM -> {
                requestToRepository(slot, onError) {
                    onSuccess(it)
                }
            }
            else -> throw NetworkException("`$rowType` doesn't have any data to display.")
        }
    }

    /**
     * Shared result step for every fetching slot: on success it passes the data to handler, and on
     * failure or error it calls onRetry first so a retry closure is stored before observers learn
     * of the problem.
     */
    private suspend fun <T> handleResultType(
        result: Result<T>,
        onRetry: () -> Unit,
        handler: suspend (T) -> Unit
    ) {
        when (result) {
            is Result.Success -> {
                // Success data is asserted non-null, so a Success carrying null throws
                // NullPointerException here.
                handler(result.data!!)
                // NetworkLoading is posted after the handler returns, so it follows the rows
                // already handed to the paging callback.
                stateObserver(NetworkResult.NetworkLoading)
            }
            is Result.Failure -> {
                // onRetry is the caller's onError, which stores a retry closure in retryAction;
                // the row cursor is not advanced, so a retry loads the same row.
                onRetry()
                stateObserver(NetworkResult.NetworkFailure(result.code, result.errorBody))
            }
            is Result.Error -> {
                onRetry()
                stateObserver(NetworkResult.NetworkError(result.exception))
            }
            else -> throw ParseException2(
                "Make sure if the repository returned an invalid type. " +
                    "Result was $result"
            )
        }
    }

    /**
     * Runs the whole slot lookup on ioDispatcher; each fetching branch posts NetworkIdle before
     * its request, while local slots such as BANNER_7_DAYS_FREE and INTRODUCTION post no state.
     */
    private suspend fun requestToRepository(
        slot: HomeSlot,
        onRetry: () -> Unit,
        onResult: (List<TopPagedModel>) -> Unit
    ) {
        withContext<Unit>(ioDispatcher) {
            when (slot) {
                HomeSlot.CAROUSEL -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    carouselUseCase.getCarousel().also { result ->
                        handleResultType(result, onRetry) { carouselResult ->
                            onResult(listOf(CarouselList(carouselResult.carousels)))
                        }
                    }
                }
                HomeSlot.BANNER_7_DAYS_FREE -> {
                    onResult(listOf(LocalBanner.build(slot)))
                }
                HomeSlot.SUMMARY_LATEST -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    summaryListUseCase.getLatestSummaries().also { result ->
                        handleResultType(result, onRetry) { latest ->
                            val maxSize = clampToSize(latest.size, 8)
                            // Latest summaries are capped at 8 before trimming; the free, weekly,
                            // monthly and genre branches below do the same with caps of 6, 6, 6
                            // and 4.
                            onResult(TopSummaryItem.trimSummariesWithPosition(latest, maxSize))
                        }
                    }
                }
                HomeSlot.SUMMARY_FREE -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    summaryListUseCase.getFree().also { result ->
                        handleResultType(result, onRetry) { free ->
                            val removedFirstFreeItems = clampToSize(free.size, 6)
                            onResult(TopSummaryItem.trimSummariesWithPosition(free, removedFirstFreeItems))
                        }
                    }
                }
                HomeSlot.SUMMARY_RECOMMEND -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    summaryListUseCase.getRecommend().also { result ->
                        handleResultType(result, onRetry) { recommend ->
                            val maxSize = clampToSize(recommend.size, 8)
                            // Recommend uses the same cap of 8 and also passes 8 as a third
                            // argument to the trimmer.
                            onResult(TopSummaryItem.trimSummariesWithPosition(recommend, maxSize, 8))
                        }
                    }
                }
                HomeSlot.BANNER_FIRST,
                HomeSlot.BANNER_SECOND,
                HomeSlot.BANNER_THIRD,
                HomeSlot.BANNER_FOURTH -> {
                    logger.info("cachedBanners: $cachedBanners")
                    // Banners are fetched once and reused: after the first banner slot fills
                    // cachedBanners, later banner slots take from the cache with no request and no
                    // state post.
                    if (cachedBanners.isNotEmpty()) {
                        onResult(takeCachedBanners(slot))
                        return@withContext
                    }
                    stateObserver(NetworkResult.NetworkIdle)
                    bannerUseCase.getBanner().also { result ->
                        handleResultType(result, onRetry) { returnBanner ->
                            cachedBanners.addAll(returnBanner.banners)
                            logger.info("cachedBanners: $cachedBanners")
                            // When the response holds no banners, this slot is skipped and the
                            // next slot's row is loaded in its place.
                            if (cachedBanners.isNotEmpty()) {
                                onResult(takeCachedBanners(slot))
                            } else {
                                // The cursor is moved past this empty banner slot and the row it
                                // now names is loaded with the same callbacks; the caller's
                                // onSuccess then advances the cursor again once that row is
                                // delivered. If that next row is another banner slot, the cache is
                                // still empty and the request is made again.
                                pageKeyResolver.advance()
                                loadByType(pageKeyResolver.type, pageKeyResolver.state, onResult, onRetry)
                            }
                        }
                    }
                }
                HomeSlot.SUMMARY_WEEKLY,
                HomeSlot.SUMMARY_MONTHLY -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    // The slot is mapped to a ranking type and then to its lower-case name, which
                    // getSummaryByKeyword receives as the keyword.
                    val rankingType = SummaryRankingListFragment.RankingType.lowerName(
                        SummaryRankingListFragment.RankingType.parseToRankingType(slot)
                    )
                    logger.info("rankingType: $rankingType")
                    summaryListUseCase.getSummaryByKeyword(rankingType).also { result ->
                        handleResultType(result, onRetry) { summaries ->
                            val maxSize = clampToSize(summaries.size, 6)
                            onResult(TopSummaryItem.trimSummariesWithPosition(summaries, maxSize))
                        }
                    }
                }
                // Masterpiece rows show up to 6 summaries when hasPremiumAccess holds for the plan
                // id and isFacility, otherwise up to 4; with 3 summaries returned, either cap
                // gives 3.
                HomeSlot.SUMMARY_MASTERPIECE -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    summaryListUseCase.getMasterpiece().also { result ->
                        handleResultType(result, onRetry) { summaries ->
                            val maxSize = clampToSize(
                                summaries.size,
                                if (hasPremiumAccess(deviceLimit, isFacility)) 6 else 4
                            )
                            onResult(TopSummaryItem.trimSummariesWithPosition(summaries, maxSize))
                        }
                    }
                }
                HomeSlot.FEATURE_PICKUP,
                HomeSlot.FEATURE_INTERVIEW,
                HomeSlot.FEATURE_COLUMN -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    // The slot is mapped to a FeatureType whose lower-case form is the request
                    // parameter.
                    val featureType = with(FeatureType) { slot.parseToFeatureType().toLowerCase() }
                    featureUseCase.getFeatures(featureType).also { result ->
                        handleResultType(result, onRetry) { returnFeatureList ->
                            val maxSize = clampToSize(
                                returnFeatureList.features.size,
                                if (hasPremiumAccess(deviceLimit, isFacility)) 2 else 1
                            )
                            val features: MutableList<Feature> = ArrayList(maxSize)
                            // maxSize never exceeds the list size, so indexing is in range. With 5
                            // features it copies 2 when hasPremiumAccess holds, otherwise 1. With 0
                            // features, nothing is copied.
                            for (i in 0 until maxSize) {
                                features.add(returnFeatureList.features[i])
                            }
                            onResult(features)
                        }
                    }
                }
                HomeSlot.SUMMARY_GENRE_SKILL,
                HomeSlot.SUMMARY_GENRE_STRATEGY,
                HomeSlot.SUMMARY_GENRE_HR,
                HomeSlot.SUMMARY_GENRE_MARKETING,
                HomeSlot.SUMMARY_GENRE_FINANCE,
                HomeSlot.SUMMARY_GENRE_ECONOMY,
                HomeSlot.SUMMARY_GENRE_SCIENCE,
                HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    val genreType = with(Genre) { slot.parseToGenreType() }
                    logger.info("genreType: $genreType")
                    // The genre's id is the category key, and each genre row shows at most 4
                    // summaries.
                    summaryListUseCase.getSummaryByCategory(genreType.id).also { result ->
                        handleResultType(result, onRetry) {
                            val maxSize = clampToSize(it.size, 4)
                            onResult(TopSummaryItem.trimSummariesWithPosition(it, maxSize))
                        }
                    }
                }
                HomeSlot.INTRODUCTION -> {
                    logger.info("isCurrentlyFacility: $isFacility")
                    // The intro menu is built locally from the plan id, the restrict_upgrade value
                    // and isFacility, with no request.
                    onResult(TopIntroMenu.buildMenuList(deviceLimit, restrictUpgrade, isFacility))
                }
                HomeSlot.RELEASE -> {
                    stateObserver(NetworkResult.NetworkIdle)
                    releaseUseCase.getReleases().also { result ->
                        handleResultType(result, onRetry) { returnRelease ->
                            onResult(returnRelease.releases)
                            // Loading is posted here, and handleResultType posts it again once
                            // this handler returns.
                            stateObserver(NetworkResult.NetworkLoading)
                        }
                    }
                }
                else -> {
                    // Slots with no branch here throw NetworkException out of the IO block, which
                    // ends the load without setting a retry action.
                    throw NetworkException("The enum `$slot` is not allowed.")
                }
            }
        }
    }

    /**
     * Runs the last stored retry once; the field is cleared first, so a second call does nothing
     * and a retry that fails again stores a fresh closure through onError.
     */
    fun invokeRetry() {
        val action = retryAction
        retryAction = null
        action?.invoke()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, TopPagedModel>
    ) {
        // Each initial load, including a retry of one, restarts the row sequence at the carousel,
        // so a refresh rebuilds the screen from the top.
        pageKeyResolver.resetToCarousel()
        scope.launch(defaultDispatcher) {
            val type = pageKeyResolver.type
            val rowType = pageKeyResolver.state
            // On success the cursor advances past the loaded row and the next key comes from
            // getNextPage(1), with no key given for earlier pages. On error the stored closure
            // repeats this whole call, the cursor reset included.
            loadByType(type, rowType, onSuccess = {
                logger.info("success, page: 1, list: $it")
                pageKeyResolver.advance()
                val nextKey = pageKeyResolver.getNextPage(1)
                callback.onResult(it, null, nextKey)
            }, onError = {
                retryAction = { loadInitial(params, callback) }
                logger.error("error, page: 1, set retry: $retryAction")
            })
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, TopPagedModel>
    ) {
        TODO("Not yet implemented")
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, TopPagedModel>
    ) {
        // The cursor is read at launch, so the row loaded depends on how far earlier successes
        // advanced it, not on params.key; params.key only feeds getNextPage.
        scope.launch(defaultDispatcher) {
            val type = pageKeyResolver.type
            val rowType = pageKeyResolver.state
            // A failed row leaves the cursor in place, and the stored closure replays this call
            // with the same params and callback.
            loadByType(type, rowType, onSuccess = {
                logger.info("success, page: ${params.key}, list: $it")
                pageKeyResolver.advance()
                val nextKey = pageKeyResolver.getNextPage(params.key)
                callback.onResult(it, nextKey)
            }, onError = {
                retryAction = { loadAfter(params, callback) }
                logger.error("error, page: ${params.key}, set retry: $retryAction")
            })
        }
    }
}
