/*
 * Lists the slices of a stat chart, one row per StatSlice, showing its title, percentage and
 * colour marker. onCreateViewHolder inflates mypage_chart_list_item, the holder binds its views
 * through ButterKnife, and onBindViewHolder copies each slice into them.
 */
package com.prinevia.flier.adapter.mypage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.prinevia.flier.R
import com.prinevia.flier.activities.mypage.MypageStatViewActivity
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.widget.NormalText

class MypageChartListAdapter(private val host: BaseActivity,
                             private val categories: List<MypageStatViewActivity.StatSlice>)
    : RecyclerView.Adapter<MypageChartListAdapter.ListItemViewHolder>() {

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MypageChartListAdapter.ListItemViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.mypage_chart_list_item, parent, false)
        return ListItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: MypageChartListAdapter.ListItemViewHolder, position: Int) {

        val category = categories[position]

        holder.titleLabel!!.setText(category.getTitle())
        // One decimal plus a percent sign, so 12.34 shows as 12.3%; the decimal mark follows the
        // default locale.
        holder.percentage!!.setText(String.format("%.1f", category.getPercent()) + "%")

        // getColor's value is applied as a colour int, not as a resource id.
        holder.colorMarker!!.setBackgroundColor(category.getColor())

    }

    inner class ListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @JvmField
        @BindView(R.id.colorMarker)
        var colorMarker: View? = null

        @JvmField
        @BindView(R.id.titleLabel)
        var titleLabel: NormalText? = null

        @JvmField
        @BindView(R.id.percentage)
        var percentage: NormalText? = null

        init {
            // Fills the three @BindView fields, which are null until this runs; that is why
            // onBindViewHolder uses !!.
            ButterKnife.bind(this, itemView)
        }
    }
}
