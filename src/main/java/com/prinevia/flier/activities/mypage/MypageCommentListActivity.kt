/*
 * Hosts a MyPageCommentListFragment in the container of a shared feature layout, after onCreate
 * sets the toolbar and calls logAndHideView.
 */
package com.prinevia.flier.activities.mypage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity

class MypageCommentListActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.feature_activity_layout

    override fun getHideableView(): View {
        return R.id.mBlankView.let {
            findViewById(it)
        }
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(false, "コメント一覧")
        logAndHideView()
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume, not onCreate, so every return to this screen replaces the old fragment
        // with a new instance; commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(containerId, createCommentFragment())
            .commitAllowingStateLoss()
    }

    private fun createCommentFragment(): Fragment = MyPageCommentListFragment.newInstance()

    private val containerId: Int
        get() = R.id.container

    companion object
}
