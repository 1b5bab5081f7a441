/*
 * Hosts the release list screen. onCreate places a ReleaseListFragment in R.id.container, sets the
 * toolbar title and calls logAndHideView, then logs an AppsFlyer "view" event with target
 * "releases". getHideableView supplies mBlankView as the view to hide, and getLayoutId supplies
 * the layout that holds both the container and that view.
 */
package com.prinevia.flier.activities.release

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import kotlinx.android.synthetic.main.activity_release_layout.*

class ReleaseListActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // replace rather than add: when the activity is recreated, any fragment restored into the
    // container is swapped out instead of a second one being stacked on top.
    supportFragmentManager
      .beginTransaction()
      .replace(containerId, createFragment())
      .commit()

    setupToolbar(false, "お知らせ")
    logAndHideView()

    val params = HashMap<String, Any>()
    params["target"] = "releases"
    AppsFlyerLib.getInstance().logEvent(this, "view", params)
  }

  override fun getHideableView(): View {
    return mBlankView
  }

  private fun createFragment(): Fragment {
    return ReleaseListFragment.newInstance()
  }

  private val containerId: Int
    get() {
      return R.id.container
    }

  override fun getLayoutId(): Int {
    return R.layout.activity_release_layout
  }

  override fun onClick(v: View?) {
    TODO("not implemented")
  }

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(
        context,
        ReleaseListActivity::class.java
      )
    }
  }
}
