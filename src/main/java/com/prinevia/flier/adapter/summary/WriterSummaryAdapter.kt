/*
 * Binds SummaryLight items into list_summary_item rows, the same layout
 * ListSummaryRecommendAdapter uses, but with no divider handling and no preference-based text
 * colors. Each row gets a Glide-loaded thumbnail, a subtitle placed by subpos, a free tag and a
 * read or reading mark from the shared SummaryReadingState singleton. Tapping a row calls
 * openSummary on the host when it is a BaseActivity. Since the divider view is never bound here,
 * it keeps whatever visibility the layout gives it.
 */
package com.prinevia.flier.adapter.summary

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
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.widget.NormalText

class WriterSummaryAdapter(
    private val activity: Activity,
    private val summaries: List<SummaryLight>
) : RecyclerView.Adapter<WriterSummaryAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_summary_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = summaries[position]
        // Glide.with(activity) ties the image request to the activity's lifecycle.
        Glide.with(this.activity).load(data.image).into(holder.thumbnailImage)
        holder.titleLabel.setText(data.title)
        // A subpos of 1 uses the first label; any other value uses the second. The unused label is
        // hidden so a recycled holder does not show both.
        if (data.subpos == 1) {
            holder.subTitle1Label.setVisibility(View.VISIBLE)
            holder.subTitle1Label.setText(data.subtitle)
            holder.subTitle2Label.setVisibility(View.GONE)
        } else {
            holder.subTitle1Label.setVisibility(View.GONE)
            holder.subTitle2Label.setVisibility(View.VISIBLE)
            holder.subTitle2Label.setText(data.subtitle)
        }
        // Both branches are needed because holders are reused across free and non-free items.
        if (data.free) {
            holder.freeTag.setVisibility(View.VISIBLE)
        } else {
            holder.freeTag.setVisibility(View.GONE)
        }
        updateReadStatus(holder.readStatus, data.id)
        // This uses RecyclerView.ViewHolder's own itemView, the row root, not a bound child
        // layout. The click captures this bind's data, and a host that is not a BaseActivity gets
        // no action.
        holder.itemView.setOnClickListener {
            if (this.activity is BaseActivity) {
                (this.activity as BaseActivity).openSummary(data.id)
            }
        }
    }

    /**
     * Reading wins over read when an id is in both sets. An id in neither hides the view and keeps
     * the previous image.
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
     * Binds six of the layout's views by id; the divider and the inner itemView layout are not
     * bound.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.free_tag)
        lateinit var freeTag: ImageView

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

        init {
            ButterKnife.bind(this, view)
        }
    }
}
