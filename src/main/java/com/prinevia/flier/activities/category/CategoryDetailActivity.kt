/*
 * Shows a category's detail screen. It reads the category name and id from the intent that
 * newIntent builds, titles the toolbar and logs a 'view' event for the category. It then fills a
 * tabbed ViewPager with a new-order tab and a ranking tab. The id must be read before
 * setupViewPager runs, because the pager adapter copies it when it is constructed.
 */
package com.prinevia.flier.activities.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.LoggerHolder
import com.google.android.material.tabs.TabLayout

class CategoryDetailActivity : BaseActivity() {

    private var pendingId: Long = 1

    companion object {
        /**
         * The '_title' and '_id' keys are the ones onCreate reads back.
         */
        fun newIntent(context: Context, genreName: String, categoryId: Int): Intent {
            val i = Intent(context, CategoryDetailActivity::class.java)
            i.putExtra("_title", genreName)
            i.putExtra("_id", categoryId)
            return i
        }
    }


    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_category_detail
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    private var categoryId = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val categoryName: String = intent.extras?.getString("_title") ?: ""

        // extras!! throws when the intent carries no extras at all; if only '_id' is missing,
        // getInt returns 0.
        categoryId = intent.extras!!.getInt("_id")

        LoggerHolder.getLogger().logVerbose(categoryId.toString() + " " + categoryName)

        setupToolbar(false, categoryName)
        setupViewPager()

        var eventValue = HashMap<String, Any>()
        eventValue.put("target", "categories")
        eventValue["comment_id"] = categoryId
        AppsFlyerLib.getInstance().logEvent(this, "view", eventValue)

    }


    private fun setupViewPager() {

        // Tab order follows the addFragment calls, so new-order is position 0 and ranking is
        // position 1, which are the positions CategoryPagerAdapter.getItem switches on.
        val adapter = CategoryPagerAdapter(supportFragmentManager, this, categoryId)
        adapter.addFragment(NewOrderFragment(), getString(R.string.new_order_ctg))
        adapter.addFragment(RankingOrderFragment(), getString(R.string.ranking_orger_ctg))

        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so the pager's
        // adapter has to be set first.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewpager))
    }
}
