/*
 * Shows ranking lists in a ViewPager2 whose tabs take their labels from the ranking_periods string
 * array. onCreateView inflates the binding. onViewCreated then uses it to attach the pager adapter
 * and the TabLayoutMediator, and to register a tab listener. That order matters because binding is
 * lateinit and every later step reads it. Selecting a tab moves the segmented control to the same
 * index and sends a view event for the matching ranking type.
 */
package com.prinevia.flier.activities.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.prinevia.flier.R
import com.prinevia.flier.activities.list.SummaryRankingListFragment
import com.prinevia.flier.adapter.pager.RankingPagerAdapter
import com.prinevia.flier.binding.SummaryRankingHostBinding
import com.prinevia.flier.extensions.sendLogEvent
import com.prinevia.flier.utils.LoggerHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Locale

class SummaryRankingFragment : Fragment() {

    private lateinit var binding : SummaryRankingHostBinding

    /**
     * Public so other code can reach the pager; it is assigned only in onViewCreated, so reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewPager : ViewPager2

    private fun registerTabListener() {

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // The tab's index drives both the segmented control and the analytics event; a
                // null tab does nothing.
                tab?.let { position ->
                    binding.segmentedGroup.setPosition(position.position, true)
                    trackRankingView(position.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    fun getSelectedTabIndex(): Int {
        return binding.tabLayout.selectedTabPosition
    }

    fun trackRankingView(position: Int) {
        // Maps the tab index to a ranking type; the lowercased name of that type becomes the third
        // argument of the "view"/"rankings" log event.
        val rankingType = SummaryRankingListFragment.RankingType.fromPosition(position)
        LoggerHolder.logger.log("position: " + position + ", rankingType: " + rankingType)
        sendLogEvent(
            "view",
            "rankings",
            rankingType.toString().lowercase(Locale.getDefault())
        )

    }

    /**
     * The mediator requires a strategy. This one labels each tab with its period.
     */
    private object DefaultTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // Indexed by tab position, so the array needs at least as many entries as the adapter
            // has pages, otherwise this throws ArrayIndexOutOfBoundsException.
            tab.text = tab.view.resources.getStringArray(R.array.ranking_periods)[position]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = RankingPagerAdapter(this)
        viewPager = binding.viewPager

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            DefaultTabConfigurator
        ).attach()

        registerTabListener()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SummaryRankingHostBinding.inflate(inflater)
        val layout = binding.root

        return layout
    }


}
