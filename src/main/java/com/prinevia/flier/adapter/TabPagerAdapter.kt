/*
 * Holds parallel lists of fragments and titles for a ViewPager; addFragment appends to both lists.
 * clear empties both lists and advances the id base so that fragments added afterwards get new
 * item ids. Because every position is reported as POSITION_NONE, the pager rebuilds all pages
 * after notifyDataSetChanged.
 */
package com.prinevia.flier.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val mFragmentList: ArrayList<Fragment> = ArrayList()
    private val mFragmentTitleList: ArrayList<String> = ArrayList()
    private var mIdBase: Long = 0L

    override fun getCount(): Int {
        return this.mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return this.mFragmentList[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): String {
        // With 3 tabs, position 4 gives the title at index 1. With no fragments, the modulo
        // divides by zero and throws.
        return this.mFragmentTitleList.get(position % mFragmentList.size)
    }


    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter tags fragments by this id. After clearing 3 fragments, the base is
        // 3, so the next fragment at position 0 gets id 3 and is not matched to an old fragment.
        return mIdBase + position
    }

    fun clear() {
        mIdBase += this.mFragmentList.size
        this.mFragmentList.clear()
        this.mFragmentTitleList.clear()
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
