/*
 * Shows a two-tab editor: a TabLayout tied to a ViewPager whose TabPagerAdapter holds a profile
 * fragment and an account-detail fragment. onRestart sends an app broadcast each time the activity
 * comes back from being stopped, so that other screens can react.
 */
package com.prinevia.flier.activities.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.prinevia.flier.R
import com.prinevia.flier.adapter.TabPagerAdapter
import com.prinevia.flier.base.BaseActivity
import com.google.android.material.tabs.TabLayout

class MypageEditorActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.mypage_editor_layout

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun onClick(v: View?) {
            TODO("not implemented")
    }

    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    lateinit var adapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(false, "登録内容の編集")
        logAndHideView()

        // Both views come from the editor layout and must be found before the adapter and the tabs
        // are linked.
        viewPager = findViewById<View>(R.id.searchViewPager) as ViewPager
        tabLayout = findViewById<View>(R.id.search_tab_layout) as TabLayout

        adapter = TabPagerAdapter(supportFragmentManager)

        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = adapter

        // Pages and tabs follow the order of addFragment, so the profile page is first and the
        // account page second.
        adapter.addFragment(MypageProfileFragment(), "マイページ")
        adapter.addFragment(MypageDetailEditorFragment(), "アカウント")
        // Called after both fragments are added, so the pager and its linked TabLayout pick up the
        // full page list.
        adapter.notifyDataSetChanged()
    }

    /**
     * onRestart is not called on first launch, only when the activity returns from the stopped
     * state.
     */
    override fun onRestart() {
        super.onRestart()
        Intent().let {
            it.action = "mypage_background_transition_call_back"
            sendBroadcast(it)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MypageEditorActivity::class.java)
        }
    }
}
