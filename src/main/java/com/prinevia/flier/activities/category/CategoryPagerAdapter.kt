/*
 * Supplies the category tabs: addFragment records a title for each tab, and getItem builds the
 * fragment for a position, passing it the category id.
 */
package com.prinevia.flier.activities.category

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prinevia.flier.base.BaseActivity

class CategoryPagerAdapter(manager: FragmentManager, private val activity: BaseActivity, private val categoryId: Int) : FragmentPagerAdapter(manager) {


    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        // A fragment passed to addFragment is only counted. Position 0 gets a fresh
        // NewOrderFragment and every other position gets a RankingOrderFragment, both carrying
        // categoryId.
        when (position) {
            0 -> return NewOrderFragment.newInstance(categoryId)
        }
        return RankingOrderFragment.newInstance(categoryId)

    }


    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

}
