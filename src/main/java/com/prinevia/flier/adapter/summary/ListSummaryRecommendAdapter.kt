/*
 * Binds a list of SummaryLight items into list_summary_item rows for a RecyclerView. Each row gets
 * a Glide-loaded thumbnail, a subtitle placed in one of two labels, a free tag and a read or
 * reading mark taken from the shared SummaryReadingState singleton. While style is enabled, text
 * color follows the stored summary_style_background preference. Tapping a row calls openSummary on
 * the host when it is a BaseActivity. setSummaryStyleEnabled only affects later binds, so rows
 * already on screen keep their colors until they are rebound.
 */
package com.prinevia.flier.adapter.summary

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.widget.NormalText

class ListSummaryRecommendAdapter(
    private val activity: Activity,
    private val summaries: List<SummaryLight>
) : RecyclerView.Adapter<ListSummaryRecommendAdapter.MyViewHolder>() {

    /**
     * Starts true, so rows are recolored from the preference unless a caller turns this off.
     */
    private var summaryStyleEnabled = true

    /**
     * Nothing is notified here, so call this before the list is shown, or follow it with a data
     * change notification so that visible rows pick it up.
     */
    fun setSummaryStyleEnabled(enabled: Boolean) {
        summaryStyleEnabled = enabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_summary_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = this.summaries[position]
        // Only the first row hides the divider, and both branches set visibility because holders
        // are recycled between positions.
        if (position != 0) {
            holder.viewLine.setVisibility(View.VISIBLE)
        } else {
            holder.viewLine.setVisibility(View.GONE)
        }
        Glide.with(this.activity).load(data.image).into(holder.thumbnailImage)
        holder.titleLabel.setText(data.title)
        // A subpos of 1 uses the first label; any other value, including 0, uses the second. The
        // unused label is hidden so a recycled holder does not show both.
        if (data.subpos == 1) {
            holder.subTitle1Label.setVisibility(View.VISIBLE)
            holder.subTitle1Label.setText(data.subtitle)
            holder.subTitle2Label.setVisibility(View.GONE)
        } else {
            holder.subTitle1Label.setVisibility(View.GONE)
            holder.subTitle2Label.setVisibility(View.VISIBLE)
            holder.subTitle2Label.setText(data.subtitle)
        }
        updateReadStatus(holder.readStatus, data.id)
        // Both branches are needed: setting only VISIBLE would leave the tag on a later non-free
        // row that reuses this holder.
        if (data.free) {
            holder.freeTag.setVisibility(View.VISIBLE)
        } else {
            holder.freeTag.setVisibility(View.GONE)
        }
        // When disabled, colors are not touched, so a recycled holder keeps the color from the
        // layout or from an earlier bind.
        if (this.summaryStyleEnabled) {
            // 0: dark text, 1: light text
            when (AppPrefs.accessor.getInt("summary_style_background", 0)) {
                // A stored value other than 0 or 1, e.g. 2, matches neither branch and leaves the
                // current colors unchanged.
                0 -> {
                    holder.titleLabel.setTextColor(Color.BLACK)
                    holder.subTitle1Label.setTextColor(Color.BLACK)
                    holder.subTitle2Label.setTextColor(Color.BLACK)
                }
                1 -> {
                    holder.titleLabel.setTextColor(Color.WHITE)
                    holder.subTitle1Label.setTextColor(Color.WHITE)
                    holder.subTitle2Label.setTextColor(Color.WHITE)
                }
            }
        }
        // The listener goes on the bound LinearLayout rather than the holder's root view. It
        // captures this bind's data, and any host that is not a BaseActivity gets no action.
        holder.itemViews.setOnClickListener {
            if (this.activity is BaseActivity) {
                (this.activity as BaseActivity).openSummary(data.id)
            }
        }
    }

    /**
     * Reading takes priority: an id in both readingBookIds and readBookIds shows reading_mark. An
     * id in neither hides the view and leaves its previous image in place.
     */
    fun updateReadStatus(readStatus: ImageView, id: Int) {
        readStatus.visibility = if (SummaryReadingState.instance.readingBookIds.contains(id) || SummaryReadingState.instance.readBookIds.contains(id)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (SummaryReadingState.instance.readingBookIds.contains(id)) {
            readStatus.setImageResource(R.drawable.reading_mark)
        } else if (SummaryReadingState.instance.readBookIds.contains(id)) {
            readStatus.setImageResource(R.drawable.read_mark)
        }
    }

    override fun getItemCount(): Int {
        return this.summaries.size
    }

    /**
     * ButterKnife fills the lateinit fields during construction, so they are ready by the first
     * onBindViewHolder.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.free_tag)
        lateinit var freeTag: ImageView

        @BindView(R.id.itemView)
        lateinit var itemViews: LinearLayout

        @BindView(R.id.read_status)
        lateinit var readStatus: ImageView

        @BindView(R.id.subTitle1Label)
        lateinit var subTitle1Label: NormalText

        @BindView(R.id.subTitle2Label)
        lateinit var subTitle2Label: NormalText

        @BindView(R.id.thumbnailImage)
        lateinit var thumbnailImage: ImageView

        @BindView(R.id.titleLabel)
        lateinit var titleLabel: NormalText

        @BindView(R.id.viewLine)
        lateinit var viewLine: View

        init {
            ButterKnife.bind(this, view)
        }
    }
}
