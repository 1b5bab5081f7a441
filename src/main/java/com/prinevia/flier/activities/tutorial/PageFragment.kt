/*
 * Shows one page of a four-page tutorial, chosen by the "key_page" argument that newInstance
 * stores. onCreateView reads that number and inflates the matching layout. onViewCreated repeats
 * the same choice to find that layout's next button and indicator dot, so only the binding for the
 * chosen page is ever initialized. The button's label and the dot's visibility depend on the
 * hosting TutorialActivity's pageType, and a tap asks that activity to go to the next page.
 */
package com.prinevia.flier.activities.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.binding.TxfragmentFourLayoutBinding
import com.prinevia.flier.binding.TxfragmentOneLayoutBinding
import com.prinevia.flier.binding.TxfragmentThreeLayoutBinding
import com.prinevia.flier.binding.TxfragmentTwoLayoutBinding
import com.prinevia.flier.widget.BoldText

class PageFragment : Fragment() {
    /**
     * Stays 0 until onCreateView reads the argument; 0 and any number outside 1 to 3 fall through
     * to the fourth layout.
     */
    private var page: Int = 0

    private lateinit var bindingPage1: TxfragmentOneLayoutBinding

    private lateinit var bindingPage2: TxfragmentTwoLayoutBinding

    private lateinit var bindingPage3: TxfragmentThreeLayoutBinding

    private lateinit var bindingPage4: TxfragmentFourLayoutBinding

    private fun updateIndicatorDot(indicatorDot: ImageView) {
        // The dot is visible only when the host's pageType is FIRST_TUTORIAL and gone for every
        // other type.
        indicatorDot.visibility = if ((requireActivity() as TutorialActivity).pageType != TutorialActivity.PageType.FIRST_TUTORIAL) View.GONE else View.VISIBLE
    }

    private fun setupNextButton(nextButton: BoldText) {
        nextButton.setOnClickListener {
            (requireActivity() as TutorialActivity).goToNextPage()
        }

        // Example: on page 4 with a pageType other than FIRST_TUTORIAL the button reads finish.
        // Under FIRST_TUTORIAL it reads next, and so does a page such as 0 that shows the fourth
        // layout without being 4.
        nextButton.text = if (((requireActivity() as TutorialActivity).pageType != TutorialActivity.PageType.FIRST_TUTORIAL) && (page == 4)) {
            getString(R.string.tutorial_button_finish)
        } else {
            getString(R.string.tutorial_button_next)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nextButton: BoldText
        val indicatorDot: ImageView
        // Must match the branches in onCreateView, since reading a binding that was never inflated
        // throws for an uninitialized lateinit property.
        when (page) {
            1 -> {
                nextButton = bindingPage1.nextButton
                indicatorDot = bindingPage1.dot2
            }
            2 -> {
                nextButton = bindingPage2.nextButton
                indicatorDot = bindingPage2.dot2
            }
            3 -> {
                nextButton = bindingPage3.nextButton
                indicatorDot = bindingPage3.dot2
            }
            else -> {
                nextButton = bindingPage4.nextButton
                indicatorDot = bindingPage4.dot2
            }
        }

        setupNextButton(nextButton)
        updateIndicatorDot(indicatorDot)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        page = requireArguments().getInt("key_page", 0)

        return when (page) {
            1 -> {
                bindingPage1 = TxfragmentOneLayoutBinding.inflate(inflater)
                bindingPage1.root
            }
            2 -> {
                bindingPage2 = TxfragmentTwoLayoutBinding.inflate(inflater)
                bindingPage2.root
            }
            3 -> {
                bindingPage3 = TxfragmentThreeLayoutBinding.inflate(inflater)
                bindingPage3.root
            }
            else -> {
                bindingPage4 = TxfragmentFourLayoutBinding.inflate(inflater)
                bindingPage4.root
            }
        }
    }

    companion object Factory {
        fun newInstance(page: Int): PageFragment {
            val fragment = PageFragment()
            val args = Bundle()
            args.putInt("key_page", page)
            fragment.arguments = args
            return fragment
        }
    }
}
