/*
 * Shows the screen that confirms a finished subscription purchase. newInstance packs the product,
 * course name and price into arguments. onViewCreated reads them back to fill a success message
 * and reveal either the gold or the silver course cell. Back presses are consumed by a callback
 * registered on attach, so the only exit is the home button, which clears reading state, starts
 * MainActivity and finishes the host.
 */
package com.prinevia.flier.activities.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.binding.SubscriptionCompleteBinding
import com.prinevia.flier.billing2.StoreProduct

class SubscriptionCompleteFragment : Fragment() {

    companion object Factory {

        /**
         * The keys written here must match the ones read in onViewCreated; a null name or price is
         * stored as null.
         */
        fun newInstance(
            sku: StoreProduct,
            courseName: String?,
            coursePrice: String?
        ): SubscriptionCompleteFragment {
            val fragment = SubscriptionCompleteFragment()
            val args = Bundle()
            args.putSerializable("course_sku", sku)
            args.putString("course_name", courseName)
            args.putString("course_price", coursePrice)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: SubscriptionCompleteBinding

    private fun registerBackCallback() {
        val callback: OnBackPressedCallback =
            BackPressedCallback(true)
        // With the fragment as lifecycle owner, the dispatcher enables the callback only while the
        // fragment is started and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    class BackPressedCallback(
        enabled: Boolean,
    ) : OnBackPressedCallback(enabled) {

        // Back navigation is swallowed on this screen.
        override fun handleOnBackPressed() {
        }
    }

    private fun navigateToMainActivity() {
        SummaryReadingState.getInstance().clearReadingBooks()

        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing MainActivity in the task; finishing the
        // host afterwards closes this screen when there was none.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast below throws ClassCastException unless the host is a SubscriptionActivity.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as SubscriptionActivity).setupToolbar(getString(R.string.subscription_complete_header_title),
            View.GONE
        )

        val sku = requireArguments().getSerializable("course_sku")
        val name = requireArguments().getString("course_name")
        val price = requireArguments().getString("course_price")

        // A null name is formatted into the message as the text null, as is a null price in the
        // cells below.
        binding.updatedText.text = String.format(
            getString(R.string.subscription_complete_upgrade_success),
            name
        )

        // == uses equals on the deserialized product; a product that is neither GOLD nor SILVER
        // leaves both cells as inflated.
        if (sku == StoreProduct.GOLD) {
            val goldCourseGroup = binding.goldCourseCell

            goldCourseGroup.containerLayout.visibility = View.VISIBLE
            goldCourseGroup.nameText.text = name
            // Gold cell text is white and silver cell text black, set on name, price, unit and
            // explanation alike.
            goldCourseGroup.nameText.setTextColor(requireContext().getColor(R.color.white))
            goldCourseGroup.priceText.text = String.format("%s", price)
            goldCourseGroup.priceText.setTextColor(requireContext().getColor(R.color.white))
            goldCourseGroup.unitText.setTextColor(requireContext().getColor(R.color.white))
            goldCourseGroup.explanationText.text =getString(R.string.subscription_item_gold_description)
            goldCourseGroup.explanationText.setTextColor(requireContext().getColor(R.color.white))

            binding.silverCourseCell.containerLayout.visibility = View.GONE
        } else if (sku == StoreProduct.SILVER) {
            binding.goldCourseCell.containerLayout.visibility = View.GONE

            val silverCourseGroup = binding.silverCourseCell

            silverCourseGroup.containerLayout.visibility = View.VISIBLE
            silverCourseGroup.nameText.text = name
            silverCourseGroup.nameText.setTextColor(requireContext().getColor(R.color.black))
            silverCourseGroup.priceText.text = String.format("%s", price)
            silverCourseGroup.priceText.setTextColor(requireContext().getColor(R.color.black))
            silverCourseGroup.unitText.setTextColor(requireContext().getColor(R.color.black))
            silverCourseGroup.explanationText.text = getString(R.string.subscription_item_silver_description)
            silverCourseGroup.explanationText.setTextColor(requireContext().getColor(R.color.black))
        }

        binding.goToHomeLayout.setOnClickListener { navigateToMainActivity() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerBackCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and first read in onViewCreated, which runs after this returns.
        binding = SubscriptionCompleteBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
