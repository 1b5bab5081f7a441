/*
 * Hosts MyPageFragment in the container view under a toolbar titled with the stored user name, or
 * an empty title when none is saved. replace removes any fragment already in the container before
 * adding the new one. commitAllowingStateLoss does not throw if the activity state has already
 * been saved.
 */
package com.prinevia.flier.activities.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.AppPrefs

class MypageTopActivity : BaseActivity()
{
	override fun getLayoutId() = R.layout.mypage_activity_layout

	override fun getHideableView() = findViewById<FrameLayout>(R.id.mBlankView)

	override fun onCreate(savedInstanceState : Bundle?)
	{
		super.onCreate(savedInstanceState)

		setupToolbar(false, AppPrefs.accessor.getPreferences().getString("user_name", "") ?: "")

		supportFragmentManager.beginTransaction().replace(getContainerId(), createFragment()).commitAllowingStateLoss()

		logAndHideView()
	}

	private fun createFragment() : Fragment = MyPageFragment()

	private fun getContainerId() = R.id.container

	override fun onClick(v : View?)
	{
	}

	companion object
	{
		fun createIntent(context : Context) = Intent(context, MypageTopActivity::class.java)
	}
}
