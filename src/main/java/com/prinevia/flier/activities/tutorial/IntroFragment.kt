/*
 * Shows the onboarding screen inside the tutorial. The view comes from a data-binding layout in
 * onCreateView, and onViewCreated then wires the controls. The next button records in Prefs that
 * the tutorial was confirmed, then asks the hosting TutorialActivity to advance. Three text links
 * each open DocumentDetailActivity with a fixed document id, using the link's own label as the
 * title.
 */
package com.prinevia.flier.activities.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.binding.OnboardingBindingBase
import com.prinevia.flier.utils.Prefs

class IntroFragment : Fragment() {
    /**
     * Set in onCreateView and read in onViewCreated, which works because the fragment lifecycle
     * calls onCreateView first.
     */
    private lateinit var binding: OnboardingBindingBase

    companion object Factory {
        fun newInstance(): IntroFragment {
            val fragment = IntroFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun openDocument(docId: Int, title: String) {
        val context = requireContext()
        context.startActivity(DocumentDetailActivity.createIntent(context, docId, title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.nextButton.setOnClickListener {
            // The flag is stored before paging on, so it is saved even when the cast activity is
            // null and goToNextPage is skipped.
            Prefs.store.putBoolean("is_tutorial_confirmed", true)
            (activity as TutorialActivity?)?.goToNextPage()
        }

        val tos = requireContext().getString(R.string.navigation_menu_item_terms)
        // The shown label is the string resource with a fixed marker character in front, while the
        // plain string is passed on as the document title.
        binding.termsOfService.text = String.format("\u30FB%s", tos)
        binding.termsOfService.setOnClickListener {
            openDocument(4, tos)
        }

        val pp = requireContext().getString(R.string.navigation_menu_item_policy)
        binding.privacyPolicy.text = String.format("\u30FB%s", pp)
        binding.privacyPolicy.setOnClickListener {
            openDocument(3, pp)
        }

        val gl = requireContext().getString(R.string.navigation_menu_item_guideline)
        binding.guideline.text = String.format("\u30FB%s", gl)
        binding.guideline.setOnClickListener {
            openDocument(35, gl)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial_guideline, container, false)
        return binding.root
    }
}
