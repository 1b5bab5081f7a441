/*
 * Turns a paged list of TopPagedModel items into Epoxy rows for the top screen. buildItemModel
 * picks a model for each item by its runtime type and gives it an ID made from a type prefix and
 * the item's position. Most models also get a span override that returns SPAN_SIZE_MAX. After the
 * paged models are added, addModels may append one network-state row, chosen from the view model's
 * current load state. A carousel item builds a CarouselView, keeps its InfiniteIndicator in
 * `carousel` and feeds pages into it; taps on those pages are reported through
 * onTapCarouselCallback.
 */
package com.prinevia.flier.epoxy.controller

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import cn.lightsky.infiniteindicator.IndicatorConfiguration
import cn.lightsky.infiniteindicator.InfiniteIndicator
import cn.lightsky.infiniteindicator.OnPageClickListener
import cn.lightsky.infiniteindicator.Page

import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.prinevia.flier.R
import com.prinevia.flier.ItemNetworkStateBindingModel_
import com.prinevia.flier.ItemTop7daysFreeBannerModel_
import com.prinevia.flier.ItemTopBannerModel_
import com.prinevia.flier.ItemTopButtonMoreModel_
import com.prinevia.flier.ItemTopFeatureModel_
import com.prinevia.flier.ItemTopGroupDividerModel_
import com.prinevia.flier.ItemTopGroupHeaderBindingModel_
import com.prinevia.flier.ItemTopReleaseBindingModel_
import com.prinevia.flier.ItemTopReleaseHeaderBindingModel_
import com.prinevia.flier.adapter.CarouselViewBinder
import com.prinevia.flier.home.HomeSlot
import com.prinevia.flier.models.banner.Banner
import com.prinevia.flier.models.banner.LocalBanner
import com.prinevia.flier.models.carousel.Carousel
import com.prinevia.flier.models.carousel.CarouselList
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.models.release.ReleaseShort
import com.prinevia.flier.models.summary.TopSummaryItem
import com.prinevia.flier.models.top.TopButtonMore
import com.prinevia.flier.models.top.TopGroupDivider
import com.prinevia.flier.models.top.TopGroupHeader
import com.prinevia.flier.models.top.TopIntroMenu
import com.prinevia.flier.models.top.TopPagedModel
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.top.epoxy.TopCarouselModel2_
import com.prinevia.flier.top.epoxy.TopIntroMenuModel2_
import com.prinevia.flier.top.epoxy.TopSummaryHalfModel2_
import com.prinevia.flier.top.epoxy.TopSummaryModel2_
import com.prinevia.flier.top.menu.TopIntroMenuParams
import com.prinevia.flier.utils.AppContext
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.TopViewModel
import com.prinevia.flier.widget.CarouselView

class TopEpoxyController(private val context: Context, private val viewModel: TopViewModel, private val lifecycleOwner: LifecycleOwner): PagedListEpoxyController<TopPagedModel>() {
    /**
     * A TopSummaryItem's spanSize must equal one of these two values, or buildItemModel throws.
     * SPAN_SIZE_MAX is also the width that every span lookup object below returns.
     */
    companion object {
        const val SPAN_SIZE_HALF = 1
        const val SPAN_SIZE_MAX = 2
    }

    /**
     * Assigned only inside buildCarouselView. updateCarousel reads it, so calling updateCarousel
     * before any carousel model has been built throws UninitializedPropertyAccessException. Each
     * carousel build replaces it with the indicator from a new CarouselView.
     */
    private lateinit var carousel: InfiniteIndicator

    /**
     * Set from outside the controller. It receives the Carousel carried by the tapped page.
     */
    var onTapCarouselCallback: ((Carousel) -> Unit)? = null

    /**
     * Uses the fixed identifier "networkState", so at most one such row exists per build. The two
     * flags choose between the progress view and the error view.
     */
    private fun setupItemNetworkState(isPbVisible: Boolean, isBtVisible: Boolean) {
        val model = ItemNetworkStateBindingModel_().apply {
            setIdentifier("networkState")
            spanSizeOverride(NetworkStateSpanLookup)
            setViewModel(viewModel)
            setProgressVisible(isPbVisible)
            setErrorVisible(isBtVisible)
        }
        add(model)
    }

    /**
     * Order matters here. apply calls buildCarouselView first, which assigns `carousel`; only then
     * does also call updateCarousel, which reads it.
     */
    private fun setupCarousel(item: CarouselList): TopCarouselModel2_ {
        return TopCarouselModel2_().apply {
            id("carousel")
            setCarouselView2(buildCarouselView())
            spanSizeOverride(CarouselSpanLookup)
        }.also {
            // Each carousel entry is wrapped in a Page in the same order, so three entries give
            // three pages. An empty item list sends an empty page list.
            val carouselList = mutableListOf<Page>().apply {
                item.items.forEach {
                    this.add(Page(it))
                }
            }
            updateCarousel(carouselList)
        }
    }

    /**
     * The ID depends only on position, so a divider that moves to another position gets a new ID,
     * for example "divider4" instead of "divider3".
     */
    private fun setupGroupDivider(position: Int): ItemTopGroupDividerModel_ {
        return ItemTopGroupDividerModel_().apply {
            setIdKey("divider$position")
            spanSizeOverride(GroupDividerSpanLookup)
        }
    }

    private fun setupGroupHeader(position: Int, item: TopGroupHeader): ItemTopGroupHeaderBindingModel_ {
        return ItemTopGroupHeaderBindingModel_().apply {
            idCharSequence("header$position")
            spanSizeOverride(GroupHeaderSpanLookup)
            setViewModel(viewModel)
            setItem(item)
        }
    }

    /**
     * Used only for TopGroupHeader items of type HomeSlot.RELEASE. Unlike setupGroupHeader, it
     * passes neither the item nor the view model.
     */
    private fun setupReleaseHeader(position: Int): ItemTopReleaseHeaderBindingModel_ {
        return ItemTopReleaseHeaderBindingModel_().apply {
            idCharSequence("releaseHeader$position")
            spanSizeOverride(ReleaseHeaderSpanLookup)
        }
    }

    /**
     * Chosen when spanSize is SPAN_SIZE_MAX. It passes the view model through setItem3, the item's
     * summaryLiveData through setViewModel, and the controller's lifecycleOwner.
     */
    private fun setupSingleRowSummary(position: Int, item: TopSummaryItem): TopSummaryModel2_ {
        return TopSummaryModel2_().apply {
            setKey("normal$position")
            spanSizeOverride(SingleRowSummarySpanLookup)
            setItem3(viewModel)
            setViewModel(item.summaryLiveData)
            setLifecycleOwner3(lifecycleOwner)
        }
    }

    /**
     * Chosen when spanSize is SPAN_SIZE_HALF. Unlike the other rows it sets no spanSizeOverride,
     * so its width comes from the model's own span handling. The horizontal-divider flag is copied
     * from the item.
     */
    private fun setupHalfSummary(position: Int, item: TopSummaryItem): TopSummaryHalfModel2_ {
        return TopSummaryHalfModel2_().apply {
            setKey("half$position")
            setItem2(viewModel)
            setViewModel(item.summaryLiveData)
            setLifecycleOwner2(lifecycleOwner)
            setShowHorizontalDivider(item.isShowHorizontalDivider)
        }
    }

    private fun setupRelease(position: Int, item: ReleaseShort): ItemTopReleaseBindingModel_ {
        return ItemTopReleaseBindingModel_().apply {
            idCharSequence("release$position")
            spanSizeOverride(ReleaseSpanLookup)
            setItem(item)
            setViewModel(viewModel)
            setStrTitle(item.short)
        }
    }

    /**
     * The title, body and background resources come from a map built by TopIntroMenuParams for the
     * item's type. If a key is missing, or its value is not the cast type, the cast throws while
     * the model is being built.
     */
    private fun setupIntroMenu(position: Int, item: TopIntroMenu): TopIntroMenuModel2_ {
        val introMenu = TopIntroMenuParams.buildMenuParams(context, item.type)

        return TopIntroMenuModel2_().apply {
                id("introMenu$position")
                spanSizeOverride(IntroMenuSpanLookup)
                setViewModel(viewModel)
                setItem(item)
                setBackgroundColorRes(introMenu["back_color"] as Int)
                setBackgroundImageRes(introMenu["back_image"] as Int)
                setTitleText(introMenu["title"] as String)
                setContentText(introMenu["body"] as String)
            }
    }

    /**
     * LocalBanner is checked before Banner in buildItemModel, so an item that passes both checks
     * gets the 7-days model instead of this one.
     */
    private fun setupBanner(position: Int, item: Banner): ItemTopBannerModel_ {
        return ItemTopBannerModel_().apply {
            setIdKey("banner$position")
            spanSizeOverride(BannerSpanLookup)
            setViewModel(viewModel)
            setItem(item)
        }
    }

    private fun setup7daysFreeBanner(position: Int, item: LocalBanner): ItemTop7daysFreeBannerModel_ {
        return ItemTop7daysFreeBannerModel_().apply {
            setIdKey("7daysFreeBanner$position")
            spanSizeOverride(SevenDaysBannerSpanLookup)
            setViewModel(viewModel)
            setItem(item)
        }
    }

    private fun setupFeature(position: Int, item: Feature): ItemTopFeatureModel_ {
        return ItemTopFeatureModel_().apply {
            setIdKey("feature$position")
            spanSizeOverride(FeatureSpanLookup)
            setViewModel(viewModel)
            setItem(item)
        }
    }

    private fun setupButtonMore(position: Int, item: TopButtonMore): ItemTopButtonMoreModel_ {
        return ItemTopButtonMoreModel_().apply {
            setIdKey("btnMore$position")
            spanSizeOverride(ButtonMoreSpanLookup)
            setViewModel(viewModel)
            setItem(item)
        }
    }

    /**
     * Builds the page-click listener, a center-bottom indicator and an internal(8000L) setting
     * into one IndicatorConfiguration. It then initializes the InfiniteIndicator found by
     * R.id.carousel inside a new CarouselView.
     */
    private fun buildCarouselView(): View {
        return CarouselView(context).apply {
            var builder = IndicatorConfiguration.Builder().apply {
                onPageClickListener(object : OnPageClickListener {
                    override fun onPageClick(position: Int, page: Page) {
                        // The cast throws ClassCastException if page.data is not a Carousel; with no
                        // callback set, taps are ignored.
                        onTapCarouselCallback?.invoke(page.data as Carousel)
                    }
                })
                position(IndicatorConfiguration.IndicatorPosition.Center_Bottom)
                internal(8000L)
            }
            // This assignment is the side effect that setupCarousel relies on before it calls
            // updateCarousel.
            carousel = findViewById<InfiniteIndicator>(R.id.carousel).apply {
                init(builder.viewBinder(CarouselViewBinder()).build())
                setBackgroundColor(ContextCompat.getColor(context, R.color.new_main_blue))
                // On wider screens, pad the pager at the top without clipping its pages
                if (AppContext.screenWidth > context.resources.getDimension(R.dimen.top_carousel_width)) {
                    // setPadding takes raw pixels, so the 10 px top offset covers a different
                    // physical distance on screens of different density.
                    getmViewPager().setPadding(0, 10, 0, 0)
                    getmViewPager().setClipToPadding(false)
                }
            }
        }
    }

    /**
     * Logs the page list, then hands it to the indicator held in `carousel`, which must already be
     * assigned.
     */
    private fun updateCarousel(carouselList: List<Page>) {
        LoggerHolder.getLogger().log("notify carousel update! $carouselList")
        carousel.notifyDataChange(carouselList)
    }

    /**
     * super adds the paged models first, so the network-state row, when present, comes after them.
     * While loading, the row shows progress and hides the error. On failure or error, it hides
     * progress and shows the error. A null or any other state adds no row.
     */
    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(models)

        when (viewModel.loadStateLiveData.value) {
            is NetworkResult.NetworkLoading -> setupItemNetworkState(true, false)
            is NetworkResult.NetworkFailure, is NetworkResult.NetworkError -> setupItemNetworkState(false, true)
            else -> {}
        }
    }

    /**
     * The when goes by runtime type. A null item, or any type not listed, reaches the else branch
     * and throws, which stops the model build.
     */
    override fun buildItemModel(currentPosition: Int, item: TopPagedModel?): EpoxyModel<*> {
        return when (item) {
            is CarouselList -> setupCarousel(item)
            is TopGroupDivider -> setupGroupDivider(currentPosition)
            is TopGroupHeader -> {
                // Release-slot headers get a separate model; every other header type shares
                // setupGroupHeader.
                when (item.type) {
                    HomeSlot.RELEASE -> setupReleaseHeader(currentPosition)
                    else -> setupGroupHeader(currentPosition, item)
                }
            }
            is TopSummaryItem -> {
                // spanSize 1 gives a half-width summary and 2 gives a single-row summary. Any
                // other value, such as 3, throws.
                when (item.spanSize) {
                    SPAN_SIZE_HALF -> setupHalfSummary(currentPosition, item)
                    SPAN_SIZE_MAX -> setupSingleRowSummary(currentPosition, item)
                    else -> throw Exception("Illegal span size was detected. Must set `TopEpoxyController.SPAN_SIZE_XXX`.")
                }
            }
            is LocalBanner -> setup7daysFreeBanner(currentPosition, item)
            is Banner -> setupBanner(currentPosition, item)
            is Feature -> setupFeature(currentPosition, item)
            is ReleaseShort -> setupRelease(currentPosition, item)
            is TopButtonMore -> {
                // Used as an expression, this when must cover every TopButtonMore.Type. A new
                // constant added to that enum needs a branch here, or the code does not compile.
                when (item.type) {
                    TopButtonMore.Type.SEARCH_GENRE, TopButtonMore.Type.ALL_RELEASE -> setupButtonMore(currentPosition, item)
                }
            }
            is TopIntroMenu -> setupIntroMenu(currentPosition, item)
            else -> throw Exception("Each item must implement `TopPagedModel`.")
        }
    }

    /**
     * Like each lookup object below, it ignores totalSpanCount, position and itemCount and always
     * returns SPAN_SIZE_MAX. Separate objects let one row type's width change without touching the
     * others.
     */
    private object SevenDaysBannerSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object BannerSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object ButtonMoreSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object CarouselSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object FeatureSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object GroupDividerSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object GroupHeaderSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object IntroMenuSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    /**
     * The network-state row appended by addModels uses this lookup, so it takes SPAN_SIZE_MAX like
     * the other full rows.
     */
    private object NetworkStateSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object ReleaseSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    private object ReleaseHeaderSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }

    /**
     * Used only by setupSingleRowSummary. The half summary has no matching lookup object.
     */
    private object SingleRowSummarySpanLookup : EpoxyModel.SpanSizeOverrideCallback {
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return SPAN_SIZE_MAX
        }
    }
}
