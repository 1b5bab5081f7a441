/*
 * Shows the paged list of group notifications held by a view model taken from the hosting
 * BizNotificationListActivity, and opens a summary screen when an item is tapped. onCreateView
 * inflates the layout and fetches the view model. onViewCreated then builds the RecyclerView and
 * adapter before it observes two LiveData streams, so the adapter exists before the first list
 * arrives. The list stream feeds the adapter, and the status stream shows an error popup and a
 * blank message on failure. The item handler is passed to the adapter; it can mark a notification
 * as posted through the view model, then starts the summary activity.
 */
package com.prinevia.flier.activities.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.paging.PagedList
import com.prinevia.flier.R
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.adapter.notification.BizGroupNotificationAdapter
import com.prinevia.flier.binding.RecyclerBinding
import com.prinevia.flier.models.notification.BizGroupNotificationDetail
import com.prinevia.flier.network2.ApiErrorCode
import com.prinevia.flier.network2.NetworkState
import com.prinevia.flier.network2.NetworkStatus
import com.prinevia.flier.SessionManager
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.billing.state.BizNotificationViewModel
import com.prinevia.flier.widget.WebDialog

class BizNotificationListFragment: Fragment() {

    companion object Factory {
        /**
         * Arguments are set to an empty Bundle, and the fragment reads nothing from them.
         */
        fun createInstance(): Fragment {
            val f = BizNotificationListFragment()
            val arg  = Bundle()
            f.arguments = arg
            return f
        }
    }

    /**
     * The binding and view model are assigned in onCreateView, and the adapter and layout manager
     * in setupRecyclerView, so none of these may be read before that setup has run.
     */
    private lateinit var binding: RecyclerBinding
    private lateinit var viewModel: BizNotificationViewModel
    private lateinit var adapter: BizGroupNotificationAdapter
    private lateinit var layoutManager: LinearLayoutManager

    // Called when we click item
    private val itemActionHandler: (position: Int, summaryId: Int, shouldPost: Boolean) -> Unit = {
            position, summaryId, shouldPost ->
        if (shouldPost) {
            // The safe calls skip the post when no list has been submitted yet or the item at that
            // position is a null placeholder; the summary screen still opens either way.
            adapter.currentList?.get(position)?.let { viewModel.postBizNotification(it.biz_notification.user_notice_id) }
        }

        val hasPermission = SessionManager.getInstance().isBookReadingOrRead(summaryId)
        LoggerHolder.getLogger().log("$summaryId has permission $hasPermission")

        // Move for summary view
        val intent = SummaryTopViewActivity.createIntent(requireActivity(), summaryId, hasPermission)
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        // This must come before the observers below, because the list observer calls submitList on
        // the adapter created here.
        setupRecyclerView()

        // Set observers
        viewModel.notifications.observe(viewLifecycleOwner, object : Observer<PagedList<BizGroupNotificationDetail>> {
            override fun onChanged(notificationList: PagedList<BizGroupNotificationDetail>) {
                LoggerHolder.getLogger().log("List changed!, list: $notificationList")
                adapter.submitList(notificationList)
            }
        })

        viewModel.notificationStatus.observe(viewLifecycleOwner, object: Observer<NetworkState> {
            override fun onChanged(networkState: NetworkState) {
                LoggerHolder.getLogger().log("NetworkState changed! state: $networkState")

                // Only failures act here. A null code, or any code other than the no-notification
                // one, shows the popup. That one code is treated as an empty result, so a failure
                // with it shows just the blank text.
                if (networkState.status == NetworkStatus.FAILED) {
                    val code = networkState.code

                    if (code == null || code != ApiErrorCode.ERROR_NO_BIZ_NOTIFICATION_INCLUDED.code) {
                        // Popup an error
                        LoggerHolder.getLogger().log("Show an error popup.")

                        WebDialog.WebDialogFactory.showSimplePopup(
                            requireActivity(),
                            getString(R.string.msg_error_network_title),
                            getString(R.string.msg_error_network),
                            object : WebDialog.Callback {
                                // Any message from the dialog simply closes it.
                                override fun onMessage(dialog: WebDialog, message: String) {
                                    dialog.dismiss()
                                }
                            }
                        )
                    }

                    // Show blank text
                    val b = binding.titleView
                    b.text = getString(R.string.biz_group_notification_blank_text)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_biz_notification_list,
            container,
            false
        )

        // This must run before setViewModel, which reads the field. requireActivity also throws if
        // the fragment is not attached.
        bindViewModel()
        binding.setViewModel(viewModel)
        return binding.root
    }

    private fun setupRecyclerView() {
        val r = binding.recyclerView
        layoutManager = LinearLayoutManager(requireContext())
        r.setLayoutManager(layoutManager)
        adapter = BizGroupNotificationAdapter(
            viewLifecycleOwner,
            itemActionHandler
        )
        r.setAdapter(adapter)
    }

    private fun bindViewModel() {
        // The cast throws ClassCastException if any other activity hosts the fragment. The view
        // model comes from that activity's provider, not from a provider scoped to this fragment.
        val containerActivity = requireActivity() as BizNotificationListActivity
        viewModel = containerActivity.notificationContainer.viewModelProvider.get(BizNotificationViewModel::class.java)
    }
}
