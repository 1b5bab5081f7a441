/*
 * Builds the search screen's tabbed pager. initViews binds the pager and tab layout, fills the
 * adapter with one or two fragments depending on stored preferences and the reading state, and
 * then registers a broadcast receiver on the hosting activity. When a broadcast with the action
 * "user_search_fragment" arrives, the receiver selects the second tab. onDestroyView unregisters
 * the receiver and ignores any exception that raises.
 */
package com.prinevia.flier.activities.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.prinevia.flier.R
import com.prinevia.flier.activities.category.CategoryFragment
import com.prinevia.flier.activities.finduser.FindUserFragment
import com.prinevia.flier.adapter.TabPagerAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.search_top_layout.*

class SearchTabsFragment : BaseViewFragment() {
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    lateinit var adapter: TabPagerAdapter

    // Reacts only to its one action. Tab index 1 exists only in the two-tab layout, so in the
    // single-tab case getTabAt returns null and nothing happens.
    private val searchReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when {
                intent.action!!.equals("user_search_fragment", ignoreCase = true) -> {
                    LoggerHolder.logger.log("ブロードキャスト　search")
                    tabLayout.getTabAt(1)?.select()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.search_top_layout
    }

    override fun initViews() {
        viewPager = searchViewPager as ViewPager
        tabLayout = search_tab_layout as TabLayout
        adapter = TabPagerAdapter(childFragmentManager)
        tabLayout.setupWithViewPager(viewPager)

        // Both preferences default to false and 0, so without stored values the condition below
        // fails and the single-tab layout is used.
        val isSrpActive = AppPrefs.accessor.getBoolean2("srp_active", false)
        val userType = AppPrefs.accessor.getInt2("user_type", 0)


        viewPager.adapter = adapter

        // The user search tab is only offered to user types 2, 4 and 5
        if (!SummaryReadingState.getInstance().isListLoaded && isSrpActive &&
            (userType == 2 ||
                    userType == 4 ||
                    userType == 5)
        ) {
            // The two-tab layout needs the list not yet loaded, srp_active true and a user type of
            // 2, 4 or 5. For example, user type 3 with srp_active true falls to the else branch
            // and hides the tab strip.
            tabLayout.visibility = View.VISIBLE
            adapter.addFragment(CategoryFragment(), "要約")
            adapter.addFragment(FindUserFragment(), "ユーザー")

        } else {
            adapter.addFragment(CategoryFragment(), "要約を探す")
            tabLayout.visibility = View.GONE
        }

        // Fragments are added after the adapter was assigned to the pager, so this call is what
        // makes the pager pick them up.
        adapter.notifyDataSetChanged()

        registerSearchReceiver()
    }

    fun registerSearchReceiver() {
        //Register BroadcastReceiver
        val intentFilter = IntentFilter()
        intentFilter.addAction("user_search_fragment")

        // Registered on the activity, so it stays registered until onDestroyView. Each initViews
        // call registers it again.
        // Not exported: from Android 13 a receiver without the flag throws on API 34+ targets.
        if (Build.VERSION.SDK_INT >= 33) getBaseActivity().registerReceiver(searchReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else getBaseActivity().registerReceiver(searchReceiver, intentFilter)


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and the empty catch swallows it so view teardown still completes.
        try {
            //Unregister the search receiver
            getBaseActivity().unregisterReceiver(searchReceiver)
        } catch (e: Exception) {

        }
    }

    override fun setupListeners() {
    }

    override fun loadData() {
    }
}
