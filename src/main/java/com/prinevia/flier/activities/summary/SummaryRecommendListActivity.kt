/*
 * Hosts SummaryRecommendFragment inside the container of a shared layout, under a toolbar whose
 * title comes from a string resource. onCreate puts the fragment in place with a replace
 * transaction and then calls logAndHideView from BaseActivity. createIntent builds the launch
 * intent with no extras.
 */
package com.prinevia.flier.activities.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity

class SummaryRecommendListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.feature_activity_layout
    }

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = getString(R.string.summary_done_book_recommend)
        setupToolbar(false, item)

        val recommendFragment = getRecommendFragment()
        supportFragmentManager.beginTransaction()
                .replace(getContainerId(), recommendFragment)
                .commitAllowingStateLoss()
        logAndHideView()
    }

    private fun getContainerId() = R.id.container

    private fun getRecommendFragment(): Fragment {
        return SummaryRecommendFragment.newInstance()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SummaryRecommendListActivity::class.java)
        }
    }
}
