/*
 * Shows the connect or disconnect screen inside ExternalFacilityActivity and closes or leaves it
 * based on the shared view model's results. The display type goes from newInstance into the
 * fragment arguments and then to onViewCreated. onViewCreated sets the starting text and then
 * starts observing. The host must build its holder before this view is created, because
 * onCreateView reads the view model from it.
 */
package com.prinevia.flier.activities.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.prinevia.flier.R
import com.prinevia.flier.binding.ActionBarBinding
import com.prinevia.flier.usecase.FacilityDisplayType
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.billing.state.ConnectFacilityViewModel

class ConnectFacilityFragment : Fragment() {

    private lateinit var binding: ActionBarBinding
    private lateinit var viewModel: ConnectFacilityViewModel


    /**
     * Hands the mode to the view model before observing, so both streams report for that mode. The
     * observers are tied to the view lifecycle.
     */
    private fun observeViewModel(displayType: FacilityDisplayType) {
        viewModel.setFacility(displayType)
        // A true value opens the main screen and false just closes the host. The cast throws if
        // the fragment sits in another activity.
        viewModel.connected.observe(viewLifecycleOwner, Observer { isSwitch ->
            val activity = requireActivity() as ExternalFacilityActivity
            if (isSwitch) {
                activity.navigateToMain()
            } else {
                activity.finish()
            }
        })

        viewModel.connectionState.observe(viewLifecycleOwner, Observer {
            LoggerHolder.logger.logVerbose("range changed: $it")
            // In connect mode, true restores the normal text and shows the sub-description, while
            // false shows the out-of-range text and hides it. In disconnect mode only true acts,
            // and it closes the host.
            if (displayType == FacilityDisplayType.CONNECT) {
                if (it) {
                    binding.tvSubDescription.visibility = View.VISIBLE
                    binding.tvMainDescription.text =
                        getString(R.string.connect_facility_main_description)
                } else {
                    binding.tvSubDescription.visibility = View.GONE
                    binding.tvMainDescription.text =
                        getString(R.string.invalid_range_facility)
                }
            } else if (displayType == FacilityDisplayType.DISCONNECT) {
                if (it) {
                    (requireActivity() as ExternalFacilityActivity).finish()
                }
            }
        })
    }

    /**
     * Sets the text shown before any LiveData value arrives. Types other than CONNECT and
     * DISCONNECT keep the layout's defaults.
     */
    private fun bindDescription(displayType: FacilityDisplayType) {
        when (displayType) {
            FacilityDisplayType.CONNECT -> {
                binding.tvMainDescription.text =
                    getString(R.string.connect_facility_main_description)
                binding.tvSubDescription.visibility = View.VISIBLE
            }
            FacilityDisplayType.DISCONNECT -> {
                binding.tvMainDescription.text =
                    getString(R.string.disconnect_facility_main_description)
                binding.tvSubDescription.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun initViewModel() {
        val activity = requireActivity() as ExternalFacilityActivity
        // The activity builds this holder in onCreate before it commits this fragment.
        viewModel =
            activity.externalFacilityContainer.externalFacility.get(ConnectFacilityViewModel::class.java)
        LoggerHolder.logger.logVerbose("viewModel: $viewModel")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_connect_facility, container, false)
        // Must run before setPresenter, because reading the lateinit viewModel earlier throws.
        initViewModel()
        binding.setPresenter(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets binding expressions observe LiveData while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        // Uses the key written by newInstance. A missing value makes the cast fail.
        val displayType =
            requireArguments().getSerializable("args_display_type_connection") as FacilityDisplayType
        bindDescription(displayType)
        observeViewModel(displayType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(displayType: FacilityDisplayType) = ConnectFacilityFragment().apply {
            arguments = Bundle().apply {
                putSerializable("args_display_type_connection", displayType)
            }
        }
    }
}
