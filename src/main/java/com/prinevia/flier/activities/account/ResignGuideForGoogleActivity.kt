/*
 * Shows a static guide screen with a custom toolbar and two buttons, each handing a fixed web
 * address to the shared helper's openUrl so the user can read how to cancel a Google Play purchase
 * or open a help article. Other screens start it through Launcher.createIntent. onCreate must set
 * toolbarBinding before setupToolbar runs.
 */
package com.prinevia.flier.activities.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prinevia.flier.R
import com.prinevia.flier.binding.ResignGuideBinding
import com.prinevia.flier.binding.ToolbarBinding
import com.prinevia.flier.utils.ShareHelperHolder

class ResignGuideForGoogleActivity : AppCompatActivity() {

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, ResignGuideForGoogleActivity::class.java)
        }
    }

    private lateinit var toolbarBinding: ToolbarBinding

    /**
     * isVisibleBackButton is a View visibility constant such as View.VISIBLE or View.GONE, not a
     * flag. An empty title keeps whatever text the layout already holds.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ResignGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must be assigned before setupToolbar is called, because that method reads the
        // lateinit field and would throw if it were still unset.
        toolbarBinding = binding.toolbar
        setupToolbar(getString(R.string.resign_guide_toolbar_title), View.VISIBLE)

        binding.linkButton.setOnClickListener {
            ShareHelperHolder.shareHelper.openUrl(this, "https://support.google.com/googleplay/answer/7018481")
        }

        binding.faqButton.setOnClickListener {
            ShareHelperHolder.shareHelper.openUrl(this, "https://support.example/hc/ja/articles/4405080368921")
        }
    }
}
