/*
 * Shows the home screen's items in a two-column Epoxy grid and turns each kind of tap into
 * navigation. The shared view model supplies a paged list and a load state that feed the
 * controller, and exposes one LiveData per tap kind; each observer maps the tapped item to an
 * activity launch, a host callback or a further view-model request. A release tap with a body is
 * fetched first and opened once its detail result arrives. A broadcast receiver, registered for
 * the view's lifetime, forwards read-percent updates to the view model. A saved timestamp drives a
 * daily refresh on resume.
 */
package com.prinevia.flier.activities.top

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.activities.account.SubscriptionActivity
import com.prinevia.flier.activities.browser.MultiWebViewActivity
import com.prinevia.flier.activities.category.CategoryDetailActivity
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.activities.feature.FeatureActivity
import com.prinevia.flier.activities.list.ListFreeActivity
import com.prinevia.flier.activities.list.ListMasterPieceActivity
import com.prinevia.flier.activities.list.ListRecentActivity
import com.prinevia.flier.activities.list.SummaryRankingListFragment.RankingType
import com.prinevia.flier.activities.release.ReleaseDetailActivity
import com.prinevia.flier.activities.release.ReleaseListActivity
import com.prinevia.flier.activities.summary.SummaryListActivity
import com.prinevia.flier.activities.tutorial.TutorialActivity
import com.prinevia.flier.binding.FragmentTopBinding
import com.prinevia.flier.epoxy.controller.TopEpoxyController
import com.prinevia.flier.extensions.Sentiment
import com.prinevia.flier.extensions.ensureNotNull
import com.prinevia.flier.extensions.isNeedDailyContentsUpdate
import com.prinevia.flier.extensions.openBannerDetail
import com.prinevia.flier.extensions.openFeatureDetail
import com.prinevia.flier.extensions.openInternalLink
import com.prinevia.flier.extensions.openSummaryDetail
import com.prinevia.flier.extensions.saveCurrentDatetime
import com.prinevia.flier.extensions.showNetworkError
import com.prinevia.flier.extensions.showReleaseFailurePopup
import com.prinevia.flier.home.FeatureType
import com.prinevia.flier.home.Genre
import com.prinevia.flier.home.HomeSlot
import com.prinevia.flier.home.ListingType
import com.prinevia.flier.models.carousel.Carousel
import com.prinevia.flier.models.carousel.CarouselLink
import com.prinevia.flier.models.release.ReleaseDetail
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.models.top.TopButtonMore
import com.prinevia.flier.models.top.TopGroupHeader
import com.prinevia.flier.models.top.TopIntroMenu
import com.prinevia.flier.network2.Result
import com.prinevia.flier.receiver.ReadPercentReceiver
import com.prinevia.flier.utils.AppInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.logger
import com.prinevia.flier.utils.shareHelper
import com.prinevia.flier.viewmodel.TopViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.launch

class TopFragment : Fragment() {
    companion object {
    }

    /**
     * Set by the host through setOnSearchGenreTapped; while it is null, the search-genre more
     * button does nothing.
     */
    private var onSearchGenreTapped: (() -> Unit)? = null
    /**
     * Set through setOnSummaryTapped; weekly and monthly ranking headers are forwarded here and
     * are ignored while it is null.
     */
    private var onSummaryTapped: ((RankingType) -> Unit)? = null
    /**
     * Taken from MainActivity's topContainer provider in initViewModel rather than created for
     * this fragment alone.
     */
    private lateinit var viewModel: TopViewModel

    /**
     * Installed as the controller's carousel callback in setupEpoxyRecycler; it logs the item,
     * then routes it by link target.
     */
    private val onCarouselTapped: (Carousel) -> Unit = {
        logger.log("tapped carousel: $it")
        handleCarousel(it)
    }

    /**
     * Passed to both failure popups in observeReleaseDetail, so closing either one only logs its
     * sentiment.
     */
    private val onPopupClosed: (Sentiment) -> Unit = PopupClosedLogger

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTopBinding
    /**
     * Created and registered in onViewCreated and unregistered in onDestroyView, giving one
     * registration per view.
     */
    private lateinit var readPercentReceiver: ReadPercentReceiver
    /**
     * Built in setupEpoxyRecycler, which has to run before the observers that call it.
     */
    private lateinit var epoxyController: TopEpoxyController

    /**
     * Maps a tapped section header's slot to its list screen; any slot not listed falls to else
     * and does nothing.
     */
    private fun handleGroupHeader(groupHeader: TopGroupHeader) {
        val activity = requireActivity()
        when (groupHeader.type) {
            HomeSlot.SUMMARY_LATEST -> {
                startActivity(ListRecentActivity.createIntent(activity))
            }
            HomeSlot.SUMMARY_FREE -> {
                startActivity(ListFreeActivity.createIntent(activity))
            }
            HomeSlot.SUMMARY_RECOMMEND -> {
                startActivity(
                    SummaryListActivity.createIntent(
                        activity,
                        ListingType.RECOMMEND
                    )
                )
            }
            HomeSlot.SUMMARY_WEEKLY, HomeSlot.SUMMARY_MONTHLY -> {
                // parseToRankingType only ever receives weekly or monthly here, the two slots this
                // branch matches.
                onSummaryTapped?.invoke(RankingType.parseToRankingType(groupHeader.type))
            }
            HomeSlot.SUMMARY_MASTERPIECE -> {
                activity.startActivity(
                    ListMasterPieceActivity.createIntent(
                        activity
                    )
                )
            }
            HomeSlot.SUMMARY_GENRE_SKILL, HomeSlot.SUMMARY_GENRE_STRATEGY,
            HomeSlot.SUMMARY_GENRE_HR, HomeSlot.SUMMARY_GENRE_MARKETING,
            HomeSlot.SUMMARY_GENRE_FINANCE, HomeSlot.SUMMARY_GENRE_ECONOMY,
            HomeSlot.SUMMARY_GENRE_SCIENCE, HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS-> {
                // The screen title comes from the header's string resource, and the category id
                // from the genre that the slot maps to.
                startActivity(CategoryDetailActivity.newIntent(activity, getString(groupHeader.textResId), with(Genre) { groupHeader.type.parseToGenreType() }.id))
            }
            HomeSlot.FEATURE_PICKUP, HomeSlot.FEATURE_INTERVIEW, HomeSlot.FEATURE_COLUMN -> {
                // The feature type is passed lower-cased, together with true.
                activity.startActivity(FeatureActivity.createIntent(activity, with(FeatureType) { groupHeader.type.parseToFeatureType().toLowerCase() }, true))
            }
            else -> {}
        }
    }

    private fun observeNetworkState() {
        // A load-state change leaves the paged list as it is, so a model rebuild is requested
        // explicitly.
        viewModel.loadStateLiveData.observe(viewLifecycleOwner) {
            logger.log("network state changed! $it")
            epoxyController.requestModelBuild()
        }
    }

    private fun observePagedList() {
        // Each new paged list, including the one that follows invalidatePagingSource in onResume,
        // replaces the controller's current list.
        viewModel.pagedListLiveData.observe(viewLifecycleOwner) {
            logger.log("paged list changed! $it")
            epoxyController.submitList(it)
        }
    }

    private fun observeReleaseDetail() {
        // Receives the result of getReleaseDetail started by the releaseLiveData observer; Loading
        // is ignored, and both failure kinds show a popup.
        viewModel.releaseDetailLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Loading -> {}
                is Result.Success -> {
                    // A Success is taken to carry non-null data; the !! throws
                    // NullPointerException if it does not.
                    openReleaseDetail(it.data!!)
                }
                is Result.Failure -> {
                    showReleaseFailurePopup(it, onPopupClosed)
                }
                is Result.Error -> {
                    showNetworkError(it, onPopupClosed)
                }
            }
        }
    }

    private fun observeViewModel() {
        // Every tap LiveData is observed with viewLifecycleOwner, so these observers are removed
        // with the view and added again for each new view.
        viewModel.groupHeaderLiveData.observe(viewLifecycleOwner) {
            handleGroupHeader(it)
        }

        viewModel.summaryLiveData.observe(viewLifecycleOwner) {
            openSummaryDetail(it)
        }

        viewModel.localBannerLiveData.observe(viewLifecycleOwner) {
            openWelcomePage()
        }

        viewModel.bannerLiveData.observe(viewLifecycleOwner) {
            openBannerDetail(it)
        }

        viewModel.featureLiveData.observe(viewLifecycleOwner) {
            openFeatureDetail(it)
        }

        viewModel.releaseLiveData.observe(viewLifecycleOwner) {
            // Only a release with a body is fetched; tapping one without a body has no effect
            // here.
            if (it.with_body) {
                viewModel.getReleaseDetail(it)
            }
        }

        viewModel.topButtonMoreLiveData.observe(viewLifecycleOwner) {
            handleButtonMore(it)
        }

        viewModel.introMenuLiveData.observe(viewLifecycleOwner) {
            handleIntroMenu(it)
        }
    }

    private fun openWelcomePage() {
        // Opens a fixed welcome page in the in-app web view each time the local banner is tapped.
        MultiWebViewActivity.createIntent(requireActivity(), "https://www.service.example/welcome").apply {
            startActivity(this)
        }
    }

    private fun handleCarousel(carousel: Carousel) {
        // target is compared with each TargetType's id; any other value is ignored.
        when(carousel.link.target) {
            CarouselLink.TargetType.INTERNAL.id -> {
                ensureNotNull(carousel.link.url, carousel.title) { url, title ->
                    openInternalLink(url, title)
                }
            }
            CarouselLink.TargetType.EXTERNAL.id -> {
                ensureNotNull(carousel.link.url) { externalUrl ->
                    // open webpage in external browser if uri is http url
                    if (externalUrl.startsWith("http")) {
                        // One fixed address is opened through AppInfo's business intent instead of
                        // the browser. Every other http or https address goes to the browser, and
                        // a non-http value is dropped.
                        if(externalUrl == "https://www.service.example/business") {
                            startActivity(AppInfo.buildBusinessIntent())
                        } else {
                            shareHelper.openUrlInBrowser(requireActivity(), externalUrl)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    private fun handleIntroMenu(item: TopIntroMenu) {
        val activity = requireActivity()
        when(item.type) {
            TopIntroMenu.Type.SERVICE_FEATURE -> {
                // Opens the document screen with a fixed document id and title.
                startActivity(DocumentDetailActivity.createIntent(activity, 21, "サービス"))
            }
            TopIntroMenu.Type.HOW_TO_USE -> {
                startActivity(TutorialActivity.createIntent(activity, TutorialActivity.PageType.PERMANENT_TUTORIAL))
            }
            TopIntroMenu.Type.GO_TO_UPGRADE -> {
                // The upgrade source is stored before the subscription screen is started, so it is
                // already set when that screen runs.
                AppPrefs["upgrade_from"] = AppPrefs.UpgradeSource.APP_TOP.type
                startActivity(SubscriptionActivity.createIntent(activity))
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // epoxyController must be built before observePagedList and observeNetworkState run,
        // because their observers call it as soon as their LiveData holds a value.
        super.onViewCreated(view, savedInstanceState)

        // lifecycleOwner 設定
        binding.lifecycleOwner = viewLifecycleOwner

        // register receiver to update read percent
        readPercentReceiver = ReadPercentReceiver()
        // Runs after the receiver is constructed, since both the registration and the listener use
        // readPercentReceiver.
        registerReadPercentReceiver()

        // adapter/epoxy_controller 設定
        setupEpoxyRecycler()

        // paged_list_live_data 設定
        observePagedList()

        // network_state_live_data 設定
        observeNetworkState()

        // view_model useEvent 設定
        observeViewModel()

        // open release detail
        observeReleaseDetail()

        // save the current datetime as the last update of the top contents
        lifecycleScope.launch {
            // Saving the time when the view is created means that onResume invalidates only once
            // isNeedDailyContentsUpdate returns true for this same key.
            saveCurrentDatetime("last_updated_datetime_top_contents")
        }
    }

    /**
     * Called by the host; passing null turns the search-genre more button into a no-op.
     */
    fun setOnSearchGenreTapped(listener: (() -> Unit)?) {
        onSearchGenreTapped = listener
    }

    fun setOnSummaryTapped(listener: ((RankingType) -> Unit)?) {
        onSummaryTapped = listener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view model is fetched before inflation, since getting it needs only the activity,
        // not the view.
        initViewModel()
        binding = FragmentTopBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Checked on every resume. When it returns true, the paging source is invalidated so
            // that a new paged list reaches observePagedList, and the time is saved for the next
            // check.
            if (isNeedDailyContentsUpdate("last_updated_datetime_top_contents")) {
                viewModel.invalidatePagingSource()
                saveCurrentDatetime("last_updated_datetime_top_contents")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; both go through the activity, so no
        // registration outlives the view.
        unregisterReadPercentReceiver()
    }

    /**
     * The cast requires MainActivity as host; any other activity throws ClassCastException.
     */
    private fun initViewModel() {
        // get view_model from activityViewModelProvider
        viewModel = (requireActivity() as MainActivity)
            .topContainer
            .viewModelProvider
            .get(TopViewModel::class.java)
    }

    /**
     * Routes more buttons: genre search goes to the host callback, all releases opens the release
     * list, and other types do nothing.
     */
    private fun handleButtonMore(buttonMoreItem: TopButtonMore) {
        when(buttonMoreItem.type) {
            TopButtonMore.Type.SEARCH_GENRE -> {
                onSearchGenreTapped?.invoke()
            }
            TopButtonMore.Type.ALL_RELEASE -> {
                startActivity(ReleaseListActivity.createIntent(requireActivity()))
            }
            else -> {}
        }
    }

    private fun openReleaseDetail(releaseDetail: ReturnReleaseDetail) {
        // A new Moshi instance with the reflective Kotlin adapter is built on each call. The
        // release reaches the next screen as a JSON string rather than as an object.
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ReleaseDetail::class.java)
        val jsonString = adapter.toJson(releaseDetail.release)

        startActivity(ReleaseDetailActivity.createIntent(requireActivity(), jsonString))
    }

    private fun registerReadPercentReceiver() {
        IntentFilter().also {
            it.addAction("com.prinevia.flieraction_update_read_percent")
            // From Android 13 a receiver of the app's own broadcasts must be registered as not
            // exported; without the flag, targets of API 34 and later throw SecurityException.
            if (Build.VERSION.SDK_INT >= 33) requireActivity().registerReceiver(readPercentReceiver, it, Context.RECEIVER_NOT_EXPORTED)
            else requireActivity().registerReceiver(readPercentReceiver, it)
            // The listener forwards each broadcast's content id and percent to the view model,
            // which updates the shown read state.
            readPercentReceiver.setListener { contentId, percent ->
                logger.log("received broadcast! id: $contentId, per: $percent")
                viewModel.updateReadPercent(contentId, percent)
            }
        }
    }

    private fun unregisterReadPercentReceiver() {
        // Must follow a registration; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        requireActivity().unregisterReceiver(readPercentReceiver)
    }

    private fun setupEpoxyRecycler() {
        epoxyController = TopEpoxyController(requireContext(), viewModel, viewLifecycleOwner).apply {
            // Two columns; the GridLayoutManager below reads this same spanCount.
            spanCount = 2
        }
        binding.epoxyRecyclerView.apply {
            adapter = epoxyController.adapter

            val gridLayoutManager = GridLayoutManager(requireActivity(), epoxyController.spanCount)
            // The controller's spanSizeLookup lets each model choose how many of the two columns
            // it spans.
            gridLayoutManager.spanSizeLookup = epoxyController.spanSizeLookup
            layoutManager = gridLayoutManager
        }

        // Wires carousel taps from the list to handleCarousel through onCarouselTapped.
        epoxyController.onTapCarouselCallback = onCarouselTapped
    }
}
