/*
 * Shows one row per HistorySet in a RecyclerView: a reformatted month title and three counts
 * (status1, status2 and their sum). Each count can be tapped to start MypageFilteredListActivity
 * for that row's month, with a matching SummaryFilter. Rows are inflated from
 * mypage_table_cell_item, and ButterKnife binds their views inside the holder. The listeners read
 * mode through getMode only when tapped, so a setMode call changes where later taps lead even on
 * rows already bound.
 */
package com.prinevia.flier.adapter.mypage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.prinevia.flier.R
import com.prinevia.flier.activities.mypage.MypageFilteredListActivity
import com.prinevia.flier.ReadStatus
import com.prinevia.flier.SummaryFilter
import com.prinevia.flier.extensions.DateFormatterHolder
import com.prinevia.flier.models.HistorySet
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText

class MypageListCellAdapter(
    private val activity: Activity,
    private val items: List<HistorySet>
) : RecyclerView.Adapter<MypageListCellAdapter.ListItemViewHolder>() {

    /**
     * Starts as Reading and is passed unchanged into every filtered-list intent.
     */
    private var mode: ReadStatus = ReadStatus.Reading

    fun getMode(): ReadStatus {
        return mode
    }

    fun setMode(mode: ReadStatus) {
        this.mode = mode
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        // The position is always below getItemCount, which is items.size, so long as items is not
        // changed without notifying the adapter.
        val item = items[position]

        // item.target is parsed with the "yyyy-MM" pattern and shown with year and month suffixes.
        holder.mTitle.text =
            DateFormatterHolder.getInstance().reformatDate(item.target, "yyyy-MM", "yyyy年MM月")
        holder.mFree.text = item.data.status1.toString()
        holder.mPay.text = item.data.status2.toString()
        // The total is computed here rather than stored; for example, 3 free and 2 paid shows 5.
        holder.mTotal.text = (item.data.status1 + item.data.status2).toString()
        // These are computed once per bind and captured by all three listeners below.
        val month = DateFormatterHolder.getInstance().reformatDate(item.target, "yyyy-MM", "MM")
        val year = DateFormatterHolder.getInstance().reformatDate(item.target, "yyyy-MM", "YYYY")
        // Each cell opens the filtered list only when its count is non-zero
        holder.mFree.setOnClickListener {
            LoggerHolder.getLogger().log(month)
            // A zero count makes the tap do nothing, so an empty filtered list is never opened.
            if (item.data.status1 != 0) {
                val intent = MypageFilteredListActivity.createIntent(
                    activity,
                    SummaryFilter.SummaryFree,
                    getMode(),
                    month,
                    year
                )
                activity.startActivity(intent)
            }
        }
        holder.mPay.setOnClickListener {
            if (item.data.status2 != 0) {
                val intent = MypageFilteredListActivity.createIntent(
                    activity,
                    SummaryFilter.SummaryPaid,
                    getMode(),
                    month,
                    year
                )
                activity.startActivity(intent)
            }
        }
        holder.mTotal.setOnClickListener {
            // With status1 of 3 and status2 of 0, tapping the total opens SummaryAll, while
            // tapping the paid cell does nothing.
            if ((item.data.status1 + item.data.status2) != 0) {
                val intent = MypageFilteredListActivity.createIntent(
                    activity,
                    SummaryFilter.SummaryAll,
                    getMode(),
                    month,
                    year
                )
                activity.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.mypage_table_cell_item, parent, false)
        return ListItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.mTitle)
        lateinit var mTitle: NormalText

        @BindView(R.id.mFree)
        lateinit var mFree: NormalText

        @BindView(R.id.mPay)
        lateinit var mPay: NormalText

        @BindView(R.id.mTotal)
        lateinit var mTotal: NormalText

        init {
            // This fills the four lateinit fields, so any access to them before this line would
            // throw.
            ButterKnife.bind(this, view)
        }
    }
}
