/*
 * Opens a reading-data list filtered by summary type, read status, month and year. createIntent
 * packs the two enum codes and the two strings into extras under the companion keys, and onCreate
 * reads them back into fields. It then puts a MyPageSummaryFragment built from those fields into
 * the container. The month is shifted to zero-based before it reaches the fragment.
 */
package com.prinevia.flier.activities.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseActivity

class MypageFilteredListActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.feature_activity_layout

    override fun getHideableView(): View {
        return R.id.mBlankView.let {
            findViewById(it)
        }
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    private var summaryType = 0
    private var readType = 0
    private var month: String = ""
    private var year: String = ""

    companion object {

        /**
         * These keys are shared by createIntent and onCreate, so changing one side alone makes
         * onCreate read defaults.
         */
        val summaryTypeKey = "intent_summary_type"
        val readTypeKey = "intent_read_type"
        val monthKey = "intent_month"
        val yearKey = "intent_year"

        fun createIntent(
            context: Context,
            summaryType: SummaryReadingState.SummaryFilter,
            readType: SummaryReadingState.ReadStatus,
            month: String, year: String
        )
                : Intent {
            return Intent(context, MypageFilteredListActivity::class.java)
                .also {
                    // Only the numeric type codes of the enums travel in the intent, not the enum
                    // values.
                    it.putExtra(summaryTypeKey, summaryType.type)
                    it.putExtra(readTypeKey, readType.type)
                    it.putExtra(monthKey, month)
                    it.putExtra(yearKey, year)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = this.intent.extras

        // extras must exist, or the !! throws; getInt returns 0 for a missing key.
        summaryType = bundle!!.getInt(summaryTypeKey)
        readType = bundle.getInt(readTypeKey)
        month = bundle.getString(monthKey) ?: ""
        year = bundle.getString(yearKey) ?: ""

        // The fragment is added before the toolbar is set, and this happens only in onCreate.
        supportFragmentManager
            .beginTransaction()
            .replace(containerId, createListFragment())
            .commitAllowingStateLoss()
        setupToolbar(false, "読書データ")
        logAndHideView()
    }

    private fun createListFragment(): Fragment {
        val fragment = MyPageSummaryFragment.newInstance(
            summaryType, readType,
            (month.toInt() - 1).toString(),
            year
        )
        return fragment
    }

    private val containerId: Int get() = R.id.container

}
