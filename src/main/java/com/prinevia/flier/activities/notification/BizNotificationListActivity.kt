/*
 * Hosts one BizNotificationListFragment under a toolbar that has only a back button and a title.
 * For as long as the activity exists, it also fills the service locator's notificationHolder slot
 * with a NotificationHolder built from the locator's draftStore. onCreate creates that holder
 * before the fragment transaction is committed, and onDestroy clears the slot again.
 */
package com.prinevia.flier.activities.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prinevia.flier.App
import com.prinevia.flier.R
import com.prinevia.flier.binding.ActivityBizNotificationListBinding
import com.prinevia.flier.binding.ToolbarBinding
import com.prinevia.flier.di.NotificationHolder

class BizNotificationListActivity : AppCompatActivity() {

    private lateinit var toolbarBinding: ToolbarBinding
    lateinit var notificationContainer: NotificationHolder

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BizNotificationListActivity::class.java)
        }
    }

    private fun initNotificationContainer() {
        val serviceLocator = App.serviceLocator()
        serviceLocator.notificationHolder = NotificationHolder(serviceLocator.draftStore)
        // Reads back the value assigned on the line above, so this field and the locator slot
        // refer to the same holder.
        notificationContainer = serviceLocator.notificationHolder!!
    }

    private fun setupToolbar(actionBarTitle: String?) {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarBinding.backButton.visibility = View.VISIBLE
        toolbarBinding.toolbarLogo.visibility = View.GONE
        toolbarBinding.itemNotification.visibility = View.GONE
        toolbarBinding.toolbar.setContentInsetsAbsolute(0, 0)
        // A null or empty title leaves the title text that the layout already has.
        if (!TextUtils.isEmpty(actionBarTitle))
            toolbarBinding.toolbarTitle.text = actionBarTitle

        toolbarBinding.backButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Going back ends the screen with RESULT_CANCELED and passes the launching intent
                // back as the result data.
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBizNotificationListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbarBinding = binding.toolbarBinding
        val actionBarTitle = getString(R.string.biz_notification_recommend_title)
        setupToolbar(actionBarTitle)
        // Runs on every onCreate, including after recreation, so a recreated activity builds and
        // publishes a fresh holder.
        initNotificationContainer()
        // The fragment is added only on first creation, because after recreation the
        // FragmentManager restores the earlier fragment and replacing it would discard that one.
        if (savedInstanceState == null) {
            val fragment = BizNotificationListFragment.createInstance()
            supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val serviceLocator = App.serviceLocator()
        // Empties the locator slot so the holder is not kept after the activity is gone.
        serviceLocator.notificationHolder = null
    }
}
