/*
 * Shows the recommended summary list from a RecommendSummaryViewModel taken from the host
 * activity, and keeps it current through LiveData observers and a read-percent broadcast receiver.
 * onCreateView fetches the view model and inflates the binding, and onViewCreated then creates and
 * registers the receiver, builds the RecyclerView and attaches the observers. Items feed the
 * adapter, network failures and errors open popups, an empty count sets the blank view's text, and
 * tapped items open the detail screen. The receiver registered in onViewCreated is unregistered in
 * onDestroyView, so each view instance has one registration.
 */
package com.prinevia.flier.activities.summary

import android.content.Context
import android.os.Build
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinevia.flier.R
import com.prinevia.flier.adapter.list.SummaryListAdapter
import com.prinevia.flier.binding.FragmentSummaryListBinding
import com.prinevia.flier.extensions.Sentiment
import com.prinevia.flier.extensions.openSummaryDetail
import com.prinevia.flier.extensions.showErrorPopup
import com.prinevia.flier.extensions.showSummaryFailurePopup
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.receiver.ReadPercentReceiver
import com.prinevia.flier.utils.Sl
import com.prinevia.flier.viewmodel.summary.RecommendSummaryViewModel

class SummaryListFragment : Fragment() {

    private lateinit var binding: FragmentSummaryListBinding
    private lateinit var viewModel: RecommendSummaryViewModel
    private lateinit var summaryListAdapter: SummaryListAdapter
    private lateinit var readPercentBroadcastReceiver: ReadPercentReceiver
    /**
     * Shared by both popups; closing one only logs the sentiment.
     */
    private val onPopupClosed: (Sentiment) -> Unit = { type ->
        Sl.logger.logVerbose("closed popup, type: $type")
    }

    private fun observeItemCount() {
        viewModel.getTotalCount().observe(viewLifecycleOwner, Observer { count ->
            Sl.logger.logVerbose("item count changed, $count")
            // Only an empty list changes the blank text, and which text it shows depends on the
            // network state when the count arrives.
            if (count <= 0) {
                Sl.logger.logVerbose("network state: ${viewModel.networkState.value}")
                // Loading shows the zero-item message and failure or error shows the fetch-error
                // message; any other state leaves the current text as it is.
                when (viewModel.networkState.value) {
                    is NetworkResult.NetworkLoading -> {
                        binding.blankView.text =
                            getString(R.string.summary_recommend_zero_item)
                    }
                    is NetworkResult.NetworkFailure,
                    is NetworkResult.NetworkError -> {
                        binding.blankView.text =
                            getString(R.string.summary_recommend_fetch_error)
                    }
                    else -> {}
                }
            }
        })
    }

    private fun observeNetworkState() {
        // Failure and error results open different popups; loading and other states show nothing.
        viewModel.networkState.observe(viewLifecycleOwner, Observer { netRes ->
            Sl.logger.logVerbose("network changed: $netRes")
            when (netRes) {
                is NetworkResult.NetworkFailure -> {
                    showSummaryFailurePopup(
                        netRes,
                        onPopupClosed
                    )
                }
                is NetworkResult.NetworkError -> {
                    showErrorPopup(netRes, onPopupClosed)
                }
                else -> {}
            }
        })
    }

    private fun observeSummaryItems() {
        // Each emitted tapped value opens its summary detail.
        viewModel.tapped.observe(viewLifecycleOwner, Observer {
            openSummaryDetail(it)
        })
    }

    private fun registerReadPercentReceiver() {
        val filter = IntentFilter()
        // Only intents carrying this action reach the receiver.
        filter.addAction("com.prinevia.flieraction_update_read_percent")
        // Registered as not exported from API 33, as SummaryDoneFragment does: only the app's own
        // broadcasts reach it, and API 34 targets require the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(readPercentBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(readPercentBroadcastReceiver, filter)
        }
        // Each broadcast's id and percent go to the view model, which updates the matching item's
        // read progress.
        readPercentBroadcastReceiver.setListener { id: Int, per: Int ->
            Sl.logger.logVerbose("received broadcast! id: $id, per: $per")
            viewModel.updateReadPercent(id, per)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(requireActivity())
            // The adapter must exist before observeSummaryList, because that observer writes to
            // this lateinit field.
            summaryListAdapter =
                SummaryListAdapter(viewModel, viewLifecycleOwner)
            adapter = summaryListAdapter
            addItemDecoration(
                DividerItemDecoration(
                    requireActivity(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    private fun observeSummaryList() {
        // submitList hands each new list to the adapter, which renders it.
        viewModel.getItems().observe(viewLifecycleOwner, Observer {
            Sl.logger.logVerbose("list changed: $it")
            summaryListAdapter.submitList(it)
        })
    }

    private fun initViewModel() {
        // Requires the host to be SummaryListActivity, otherwise the cast throws; the view model
        // comes from that activity's container provider, not from this fragment.
        viewModel =
            (requireActivity() as SummaryListActivity).summaryListContainer.viewModelProvider
                .get(RecommendSummaryViewModel::class.java)
        Sl.logger.logVerbose("viewModel: $viewModel")
    }

    private fun unregisterReadPercentReceiver() {
        // Pairs with registerReadPercentReceiver; calling it without a prior registration makes
        // unregisterReceiver throw.
        requireActivity().unregisterReceiver(readPercentBroadcastReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets layout bindings observe LiveData for the life of the view.
        binding.lifecycleOwner = viewLifecycleOwner
        // A new receiver for each view, created before registration because the field is lateinit.
        readPercentBroadcastReceiver = ReadPercentReceiver()
        registerReadPercentReceiver()
        setupRecyclerView()
        observeSummaryList()
        observeNetworkState()
        observeItemCount()
        observeSummaryItems()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before inflating, because the binding is given the view model right away.
        initViewModel()
        binding = FragmentSummaryListBinding.inflate(inflater).apply {
            viewModel = this@SummaryListFragment.viewModel
        }
        return binding.root
    }

    companion object {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs for every destroyed view, matching the registration done in each onViewCreated.
        unregisterReadPercentReceiver()
    }
}
