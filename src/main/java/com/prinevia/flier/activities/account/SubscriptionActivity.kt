/*
 * Hosts the subscription purchase screen. It inflates a layout with a custom toolbar, asks the App
 * instance for a SubscriptionHolder, and places a SubscriptionFragment in the container view.
 * Callers build the launch intent with createIntent, which attaches a summary id extra that is 0
 * by default.
 */
package com.prinevia.flier.activities.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prinevia.flier.App
import com.prinevia.flier.R
import com.prinevia.flier.binding.ActivitySubscriptionBinding
import com.prinevia.flier.binding.ToolbarBinding
import com.prinevia.flier.di.SubscriptionHolder

class SubscriptionActivity : AppCompatActivity() {

    /**
     * This is set only when App's withSubscriptionHolder callback runs. Reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var subscriptionContainer: SubscriptionHolder

    private lateinit var toolbarBinding: ToolbarBinding

    companion object launcher {
        fun createIntent(context: Context, summaryId: Int = 0): Intent {
            return Intent(context, SubscriptionActivity::class.java).apply {
                putExtra("INTENT_SUMMARY_ID_AFTER_LOGIN", summaryId)
            }
        }
    }

    /**
     * isVisibleBackButton takes a View visibility constant. An empty title leaves the layout's own
     * toolbar text.
     */
    fun setupToolbar(title: String, isVisibleBackButton: Int) {
        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbarBinding.backButton.visibility = isVisibleBackButton
        toolbarBinding.toolbarLogo.visibility = View.GONE
        toolbarBinding.itemNotification.visibility = View.GONE
        toolbarBinding.toolbar.setContentInsetsAbsolute(0, 0)

        toolbarBinding.backButton.setOnClickListener {
            onBackPressed()
        }
        if (title.isNotEmpty()) {
            toolbarBinding.toolbarTitle.text = title
        }
    }

    private fun observeSubscription() {
        App.getInstance().withSubscriptionHolder {
            subscriptionContainer = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbarBinding = binding.toolbar
        setupToolbar(getString(R.string.subscription_purchase_header_title), View.VISIBLE)

        observeSubscription()

        // On recreation the fragment manager restores the existing fragment, so replacing only on
        // first creation avoids swapping in a fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(binding.subscriptionContainer.id, SubscriptionFragment.newInstance())
                    .commit()
        }
    }
}
