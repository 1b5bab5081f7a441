/*
 * Provides one ViewPager2 page per RankingType value, so the page count always equals the enum's
 * size. Each position is turned into a type with fromPosition and shown in a new
 * SummaryRankingListFragment.
 */
package com.prinevia.flier.adapter.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.prinevia.flier.activities.list.SummaryRankingListFragment

class RankingPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return SummaryRankingListFragment.RankingType.values().size
    }

    override fun createFragment(position: Int): Fragment {
        return SummaryRankingListFragment.newInstance(SummaryRankingListFragment.RankingType.fromPosition(position))
    }
}
