/*
 * Hosts RecommendDetailFragment under a custom toolbar with a back button and the detail title.
 * createIntent stores the show data as a parcelable extra. onCreate passes that same object into
 * the fragment's arguments, so the extra key written here and the one read in onCreate must match.
 */
package com.prinevia.flier.activities.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.prinevia.flier.R
import com.prinevia.flier.models.RecommendDetailShowData
import com.prinevia.flier.widget.BoldText

class RecommendDetailActivity : AppCompatActivity() {

    companion object IntentFactory {
        fun createIntent(context: Context, data: RecommendDetailShowData): Intent {
            val intent = Intent(context, RecommendDetailActivity::class.java)
            intent.putExtra("show_data", data)
            return intent
        }
    }

    /**
     * Hides the action bar title, the logo and the notification item, and shows the back button.
     * The given text is set only when it is not empty, so an empty title keeps the layout's
     * default text.
     */
    private fun setupToolbar(title: String) {
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val backButton = toolbar.findViewById<FrameLayout>(R.id.backButton)
        backButton.visibility = View.VISIBLE
        val toolbarLogo = toolbar.findViewById<ImageView>(R.id.toolbar_logo)
        toolbarLogo.visibility = View.GONE
        val itemNotification = findViewById<FrameLayout>(R.id.itemNotification)
        itemNotification.visibility = View.GONE
        toolbar.setContentInsetsAbsolute(0, 0)

        if (!TextUtils.isEmpty(title)) {
            val toolbarTitle = toolbar.findViewById<BoldText>(R.id.toolbarTitle)
            toolbarTitle.text = title
        }

        toolbar.findViewById<FrameLayout>(R.id.backButton).setOnClickListener {
            // The back button reports RESULT_CANCELED, returning the launching intent as data, and
            // then closes the screen.
            setResult(Activity.RESULT_CANCELED, intent)
            this@RecommendDetailActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recommend_detail)
        val title = getString(R.string.recommend_detail_title)
        setupToolbar(title)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.container,
            RecommendDetailFragment.createInstance(
                intent.getParcelableExtra<RecommendDetailShowData>("show_data")!!
            )
        )
        transaction.commit()
    }
}
