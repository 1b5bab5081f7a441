/*
 * Shows a recommendation's detail through data binding, and lets taps on the avatar image and
 * avatar circle open the summary page or the member page. onCreateView builds a fragment-scoped
 * view model and the binding. onViewCreated then reads the show data from the arguments; only when
 * it is present does it hand the data to the view model and attach the click listeners. Without
 * show data the view stays bound to an unfilled view model and taps do nothing.
 */
package com.prinevia.flier.activities.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.prinevia.flier.R
import com.prinevia.flier.activities.memberspage.MemberPageTopActivity
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.binding.ProfileBaseBinding
import com.prinevia.flier.models.RecommendDetailShowData
import com.prinevia.flier.SessionManager
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.billing.state.RecommendDetailViewModel
import com.prinevia.flier.viewmodel.factory.SimpleViewModelFactory

class RecommendDetailFragment: Fragment() {

    companion object Factory {
        fun createInstance(data: RecommendDetailShowData): Fragment {
            val f = RecommendDetailFragment()
            val bundle = Bundle()
            // The data is stored under the key that onViewCreated reads back.
            bundle.putParcelable("show_data", data)
            f.arguments = bundle
            return f
        }
    }

    private lateinit var binding: ProfileBaseBinding
    private lateinit var viewModel: RecommendDetailViewModel
    private var showData: RecommendDetailShowData? = null

    private fun setupClickListeners() {
        binding.avatarImage.setOnClickListener {
            // Int.MAX_VALUE marks a missing id: null show data or a null id maps to it, and the
            // check below then skips navigation. A real id equal to Int.MAX_VALUE would be skipped
            // too.
            val summaryId = showData?.recommendSummaryId ?: Int.MAX_VALUE
            if (summaryId != Int.MAX_VALUE) {
                // The permission flag comes from the session and is passed on to the summary
                // screen.
                val hasPermission = SessionManager.getInstance().isBookReadingOrRead(summaryId)
                LoggerHolder.getLogger().log("$summaryId has permission $hasPermission")

                val intent =
                    SummaryTopViewActivity.createIntent(requireContext(), summaryId, hasPermission)
                startActivity(intent)
            }
        }

        binding.avatarCircle.setOnClickListener {
            val memberSrpId = showData?.memberSrpId ?: ""
            val memberName = showData?.memberName ?: ""
            // Both fields must be non-empty, even though only memberSrpId is passed to the member
            // page.
            if (memberSrpId != "" && memberName != "") {
                val intent = MemberPageTopActivity.createIntent(requireContext(), memberSrpId)
                startActivity(intent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get show data
        arguments?.let {
            // If the arguments lack the key, showData stays null and the block below is skipped.
            showData = it.getParcelable<RecommendDetailShowData>("show_data")
        }

        // Bind data
        binding.lifecycleOwner = viewLifecycleOwner
        showData?.let {
            viewModel.bindShowData(it)
            setupClickListeners()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is created here rather than in onViewCreated, because setViewModel below
        // needs it before the view is returned.
        viewModel = ViewModelProvider(this, SimpleViewModelFactory()).get(RecommendDetailViewModel::class.java)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_recommend_detail,
            container,
            false
        )

        binding.setViewModel(viewModel)

        return binding.root
    }
}
