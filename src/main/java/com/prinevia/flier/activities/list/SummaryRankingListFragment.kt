/*
 * Shows one ranking period's list of summaries and keeps it in step with the view model and
 * read-progress broadcasts. newInstance stores the ranking type in the arguments. onCreateView
 * reads it back, sets it on the factory held by the host activity, creates the view model and
 * binds it. onViewCreated registers a broadcast receiver that forwards read-percent updates to the
 * view model, builds the RecyclerView, then observes the items, network state, total count and tap
 * events. onDestroyView unregisters the receiver, so each view gets exactly one registration and
 * one unregistration.
 */
package com.prinevia.flier.activities.list

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.adapter.list.SummaryListAdapter
import com.prinevia.flier.binding.FragmentSummaryListBinding
import com.prinevia.flier.exceptions.NetworkException
import com.prinevia.flier.extensions.Sentiment
import com.prinevia.flier.extensions.openSummaryDetail
import com.prinevia.flier.extensions.showErrorPopup
import com.prinevia.flier.extensions.showSummaryFailurePopup
import com.prinevia.flier.home.HomeSlot
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.receiver.ReadPercentReceiver
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.summary.RankingSummaryViewModel
import java.util.Locale

class SummaryRankingListFragment : Fragment() {

    // -------------------------------------------------------------------------------------------------
    // Enums
    // -------------------------------------------------------------------------------------------------

    enum class RankingType {
        /**
         * Declaration order fixes the ordinals that fromPosition maps back, DAILY 0 through YEARLY
         * 3, so reordering these entries changes which type a position yields.
         */
        DAILY,
        WEEKLY,
        MONTHLY,
        YEARLY;

        companion object {

            /**
             * Only SUMMARY_WEEKLY and SUMMARY_MONTHLY map to a type, so DAILY and YEARLY can never
             * come from here, and any other slot throws NetworkException with the slot in its
             * message.
             */
            fun parseToRankingType(billingUtils: HomeSlot): RankingType {
                return when (billingUtils) {
                    HomeSlot.SUMMARY_WEEKLY -> WEEKLY
                    HomeSlot.SUMMARY_MONTHLY -> MONTHLY
                    else -> throw NetworkException("$billingUtils cannot parse to a ranking type")
                }
            }

            /**
             * This is the inverse of ordinal, so fromPosition(2) gives MONTHLY. Values outside 0..3
             * throw IllegalArgumentException.
             */
            fun fromPosition(ordinal: Int): RankingType {
                // The branch conditions are the entries' ordinals, compared by equality with the
                // argument.
                return when (ordinal) {
                    DAILY.ordinal -> DAILY
                    WEEKLY.ordinal -> WEEKLY
                    MONTHLY.ordinal -> MONTHLY
                    YEARLY.ordinal -> YEARLY
                    else -> throw IllegalArgumentException("Accepts only specified values")
                }
            }

            /**
             * Lowercases the entry name with the default locale, so WEEKLY gives "weekly", and
             * initViewModel passes that string to the factory.
             */
            fun lowerName(rankingType: RankingType): String {
                return rankingType.name.toLowerCase(Locale.getDefault())
            }
        }
    }

    //--------------------------------------------------------------------------------------------------
    // Companion
    //--------------------------------------------------------------------------------------------------

    companion object Factory {

        /**
         * The key must match the one read in onCreateView, and keeping the type in arguments lets
         * the framework restore it when it recreates the fragment through the no-argument
         * constructor.
         */
        fun newInstance(rankingType: RankingType): SummaryRankingListFragment {
            val instance = SummaryRankingListFragment()
            val bundle = Bundle()
            bundle.putSerializable("args_ranking_type", rankingType)
            instance.arguments = bundle
            return instance
        }
    }

    //------------------------------------------------------------------------------------------------
    // Fields
    //------------------------------------------------------------------------------------------------

    private val onPopupClosed: (Sentiment) -> Unit = { type ->
        LoggerHolder.logger.logVerbose("closed popup, type: $type")
    }

    /**
     * binding and viewModel are assigned in onCreateView, while readPercentReceiver and
     * summaryListAdapter are assigned in onViewCreated, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var readPercentReceiver: ReadPercentReceiver
    private lateinit var viewModel: RankingSummaryViewModel
    private lateinit var binding: FragmentSummaryListBinding
    private lateinit var summaryListAdapter: SummaryListAdapter

    //-------------------------------------------------------------------------------------------------
    // Lifecycle
    //-------------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_summary_list, container, false)

        // requireArguments throws if the fragment was not built through newInstance, and the cast
        // throws if the key is absent.
        val arguments = requireArguments()
        val rankingType = arguments.getSerializable("args_ranking_type") as RankingType
        LoggerHolder.logger.logVerbose("rankingType: $rankingType")

        // The view model must exist before it is bound here and before setupRecyclerView hands it
        // to the adapter.
        initViewModel(rankingType)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the binding to the view lifecycle stops layout-driven LiveData updates once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        readPercentReceiver = ReadPercentReceiver()

        registerReadPercentReceiver()

        // setupRecyclerView assigns summaryListAdapter, which the observeList callback uses, so it
        // runs before the observers are added.
        setupRecyclerView()
        observeList()
        observeNetworkState()
        observeItemCount()
        observeSummaries()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This undoes the registration made in onViewCreated.
        unregisterReadPercentReceiver()
    }

    //--------------------------------------------------------------------------------------------------
    // Observers
    //--------------------------------------------------------------------------------------------------

    private fun observeList() {
        viewModel.getItems().observe(viewLifecycleOwner, { item ->
            LoggerHolder.logger.logVerbose("list changed: $item")
            summaryListAdapter.submitList(item)
        })
    }

    private fun observeNetworkState() {
        viewModel.networkState.observe(viewLifecycleOwner, { state ->
            LoggerHolder.logger.logVerbose("network changed: $state")

            // Only failure and error states show a popup, each of a different kind, and closing
            // either one just logs through onPopupClosed. Loading and the other states do nothing
            // here.
            when (state) {
                is NetworkResult.NetworkFailure -> showSummaryFailurePopup(state, onPopupClosed)
                is NetworkResult.NetworkError -> showErrorPopup(state, onPopupClosed)
                else -> {}
            }
        })
    }

    private fun observeItemCount() {
        viewModel.getTotalCount().observe(viewLifecycleOwner, { count ->
            LoggerHolder.logger.logVerbose("item count changed, $count")

            // The empty text changes only when the count is zero or less, and it uses the network
            // state as it stands at that moment. For example, a count of 0 while loading shows the
            // zero-item string, a count of 0 after a failure or error shows the fetch-error
            // string, and any other state leaves the text unchanged.
            if (count <= 0) {
                LoggerHolder.logger.logVerbose("network state: ${viewModel.networkState.value}")

                when (viewModel.networkState.value) {
                    is NetworkResult.NetworkLoading -> {
                        binding.emptyText.text = getString(R.string.summary_ranking_zero_item)
                    }
                    is NetworkResult.NetworkFailure,
                    is NetworkResult.NetworkError -> {
                        binding.emptyText.text = getString(R.string.summary_ranking_fetch_error)
                    }
                    else -> {}
                }
            }
        })
    }

    private fun observeSummaries() {
        // Each tap emitted by the view model opens the detail screen for that summary.
        viewModel.tapped.observe(viewLifecycleOwner, { summary ->
            openSummaryDetail(summary)
        })
    }

    //--------------------------------------------------------------------------------------------------
    // Initialization
    //--------------------------------------------------------------------------------------------------

    private fun initViewModel(rankingType: RankingType) {
        // The cast throws ClassCastException unless the host is MainActivity.
        val activity = requireActivity() as MainActivity
        val factory = activity.summaryListContainer.viewModelFactory
        // The ranking name is set on the shared factory before create is called.
        factory.setRankingType(RankingType.lowerName(rankingType))

        viewModel = factory.create(RankingSummaryViewModel::class.java)
        LoggerHolder.logger.logVerbose("viewModel: $viewModel")
    }

    private fun registerReadPercentReceiver() {
        val filters = IntentFilter().apply {
            addAction("com.prinevia.flieraction_update_read_percent")
        }
        // Not exported: from Android 13 a receiver without the flag throws on API 34+ targets.
        if (Build.VERSION.SDK_INT >= 33) requireActivity().registerReceiver(readPercentReceiver, filters, Context.RECEIVER_NOT_EXPORTED)
        else requireActivity().registerReceiver(readPercentReceiver, filters)
        // Each broadcast's id and percent are passed to the view model, which owns updating the
        // matching item.
        readPercentReceiver.setListener { id, percent ->
            LoggerHolder.logger.logVerbose("received broadcast! id: $id, per: $percent")
            viewModel.updateReadPercent(id, percent)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            // The adapter gets the view model and the view lifecycle owner, so it is rebuilt for
            // every new view.
            summaryListAdapter = SummaryListAdapter(viewModel, viewLifecycleOwner)
            adapter = summaryListAdapter

            // The vertical divider draws a line between consecutive rows of the linear list.
            val dividerItemDecoration = DividerItemDecoration(
                requireActivity(),
                DividerItemDecoration.VERTICAL,
            )

            addItemDecoration(dividerItemDecoration)
        }
    }

    //--------------------------------------------------------------------------------------------------
    // Uninitialization
    //--------------------------------------------------------------------------------------------------

    private fun unregisterReadPercentReceiver() = requireActivity().unregisterReceiver(readPercentReceiver)
}
