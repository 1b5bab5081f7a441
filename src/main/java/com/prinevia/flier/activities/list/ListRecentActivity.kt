/*
 * Hosts RecentSummaryFragment in the container under a toolbar titled from a string resource,
 * opened through the intent that createIntent builds.
 */
package com.prinevia.flier.activities.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity

class ListRecentActivity: BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_list_recent
    /**
     * Supplies the base class with the layout's blank view.
     */
    override fun getHideableView(): View = findViewById(R.id.mBlankView)

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = resources.getString(R.string.top_list_recent_title)
        setupToolbar(false, title)
        // Uses replace, not add, so a recreated activity ends with one fragment in the container
        // instead of a restored copy plus a new one.
        supportFragmentManager.beginTransaction().replace(containerId, createFragment()).commit()

        logAndHideView()
    }

    private fun createFragment(): Fragment =
        RecentSummaryFragment()

    private val containerId: Int
        get() = R.id.container

    companion object Launcher {
        fun createIntent(context: Context) =
            Intent(context, ListRecentActivity::class.java)
    }
}
