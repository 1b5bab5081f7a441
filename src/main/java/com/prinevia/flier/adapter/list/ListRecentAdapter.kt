/*
 * Shows summaries in a RecyclerView with a thumbnail, a title, a subtitle in one of two positions,
 * a read or reading mark and a free tag. The read mark comes from the id sets in the
 * SummaryReadingState singleton. Tapping a row asks the hosting BaseActivity to open that summary.
 * The init block at the end stores the constructor arguments in the vals.
 */
package com.prinevia.flier.adapter.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.summary.Summary
import com.prinevia.flier.widget.NormalText

class ListRecentAdapter(context: Activity, newOrderList: List<Summary>) : RecyclerView.Adapter<ListRecentAdapter.MyViewHolder>() {
    private val activity: Activity
    private val summaries: List<Summary>

    override fun getItemCount(): Int {
        return summaries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListRecentAdapter.MyViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_summary_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListRecentAdapter.MyViewHolder, position: Int) {
        val summary = summaries[position]
        Glide.with(activity).load(summary.image).into(holder.thumbnailImage)
        holder.titleLabel.setText(summary.title)
        // A subpos of 1 puts the subtitle in the first label, and any other value uses the second.
        // The unused label is hidden each time, so a recycled row never shows both.
        if (summary.subpos == 1) {
            holder.subTitle1Label.setText(summary.subtitle)
            holder.subTitle1Label.setVisibility(View.VISIBLE)
            holder.subTitle2Label.setVisibility(View.GONE)
        } else {
            holder.subTitle1Label.setVisibility(View.GONE)
            holder.subTitle2Label.setText(summary.subtitle)
            holder.subTitle2Label.setVisibility(View.VISIBLE)
        }
        bindReadStatus(holder.readStatus, summary.id)
        if (summary.free) {
            holder.freeTag.setVisibility(View.VISIBLE)
        } else {
            holder.freeTag.setVisibility(View.GONE)
        }
        // The tap works only when the hosting activity is a BaseActivity; otherwise nothing
        // happens.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (activity is BaseActivity) {
                val baseActivity = activity
                baseActivity.openSummary(summary.id)
            }
        })
    }

    fun bindReadStatus(readStatus: ImageView, summary_id: Int) {
        // 0 and 8 are View.VISIBLE and View.GONE. The mark shows when the id is in either the
        // reading set or the read set.
        readStatus.visibility = if (SummaryReadingState.getInstance().getReadingBookIds().contains(Integer.valueOf(summary_id)) || SummaryReadingState.getInstance().getReadBookIds().contains(Integer.valueOf(summary_id))) 0 else 8
        // Reading wins over read: an id in both sets gets reading_mark. An id in neither set keeps
        // its old image but stays hidden.
        if (SummaryReadingState.getInstance().getReadingBookIds().contains(Integer.valueOf(summary_id))) {
            readStatus.setImageResource(R.drawable.reading_mark)
        } else if (SummaryReadingState.getInstance().getReadBookIds().contains(Integer.valueOf(summary_id))) {
            readStatus.setImageResource(R.drawable.read_mark)
        }
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.thumbnailImage)
        lateinit var thumbnailImage: ImageView

        @BindView(R.id.subTitle1Label)
        lateinit var subTitle1Label: NormalText

        @BindView(R.id.titleLabel)
        lateinit var titleLabel: NormalText

        @BindView(R.id.subTitle2Label)
        lateinit var subTitle2Label: NormalText

        @BindView(R.id.read_status)
        lateinit var readStatus: ImageView

        @BindView(R.id.free_tag)
        lateinit var freeTag: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Assigns the vals declared without initializers; Kotlin requires this before the object is
     * used.
     */
    init {
        activity = context
        summaries = newOrderList
    }
}
