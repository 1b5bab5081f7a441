/*
 * Hosts one summary list screen, chosen by a SummaryListType passed in the Intent. onCreate reads
 * that type, sets the toolbar title from it, and puts the matching fragment into the binding's
 * container. Only RECOMMEND has a title and a fragment; any other type throws from both lookups.
 * The activity also asks App for a SummaryListContainer, which arrives later through a callback.
 */
package com.prinevia.flier.activities.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.prinevia.flier.App
import com.prinevia.flier.R
import com.prinevia.flier.binding.ActivitySummaryListBinding
import com.prinevia.flier.binding.ToolbarBinding
import com.prinevia.flier.di.SummaryListHolder as SummaryListContainer
import com.prinevia.flier.home.ListingType as SummaryListType

class SummaryListActivity : AppCompatActivity() {
    private lateinit var toolbarBinding : ToolbarBinding

    companion object {
        /**
         * The type is stored as a Serializable extra under "summary_list_type", the key onCreate
         * reads back.
         */
        fun createIntent(context: Context, summaryListType: SummaryListType): Intent {
            val intent = Intent(context, SummaryListActivity::class.java)
            intent.putExtra("summary_list_type", summaryListType)
            return intent
        }
    }

    /**
     * Set only when App's callback runs; reading it before then throws.
     */
    lateinit var summaryListContainer: SummaryListContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySummaryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbarBinding = binding.toolbar
        // A missing extra makes this cast throw.
        var _mode = intent.getSerializableExtra("summary_list_type") as SummaryListType
        setupToolbar(getSummaryListTitle(_mode))
        observeSummaryListContainer()
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already there, and replacing it again would create a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(binding.container.id,  createFragment(_mode))
                    .commit()
        }
    }

    private fun observeSummaryListContainer() {
        App.instance().requestSummaryListContainer { summaryListContainer = it }
    }

    private fun setupToolbar(title: String){
        this.supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbarBinding.backButton.visibility = View.VISIBLE
        toolbarBinding.toolbarLogo.visibility = View.GONE
        toolbarBinding.itemNotification.visibility = View.GONE
        toolbarBinding.toolbar.setContentInsetsAbsolute(0,0)

        toolbarBinding.backButton.setOnClickListener { onBackPressed() }
        // An empty title leaves the toolbar's current text unchanged.
        if(title.length > 0){
            toolbarBinding.toolbarTitle.text = title
        }
    }

    private fun createFragment(summaryListType: SummaryListType): Fragment {
        return when (summaryListType) {
            SummaryListType.RECOMMEND -> SummaryListFragment()
            else -> throw Exception("undefined summary list type : $summaryListType")
        }
    }

    private fun getSummaryListTitle(summaryListType: SummaryListType): String {
        return when (summaryListType) {
            SummaryListType.RECOMMEND -> getString(R.string.summary_recommend_list_title)
            else -> throw Exception("undefined summary list type : $summaryListType")
        }
    }
}
