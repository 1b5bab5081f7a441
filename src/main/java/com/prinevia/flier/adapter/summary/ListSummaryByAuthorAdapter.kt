/*
 * Renders SummaryLight items as rows with a Glide-loaded thumbnail, a title, one of two subtitle
 * slots, a read-state mark and a free tag. onBindViewHolder fills each list_summary_item row and
 * leaves the read mark to bindReadStatus, which checks the reading and read id sets of the
 * SummaryReadingState singleton. Taps open the summary by id, but only when the given Activity is
 * a BaseActivity.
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

class ListSummaryByAuthorAdapter(
    private val context: Activity,
    private val newOrderList: List<SummaryLight>
) :
    RecyclerView.Adapter<ListSummaryByAuthorAdapter.MyViewHolder>() {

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

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val summary = newOrderList[position]

        Glide.with(context)
            .load(summary.image)
            .into(holder.thumbnailImage)

        holder.titleLabel.text = summary.title

        // subpos chooses the slot: 1 puts the subtitle in subTitle1Label, and any other value,
        // such as 0 or 2, uses subTitle2Label. GONE rather than INVISIBLE removes the unused slot
        // from the layout.
        if (summary.subpos == 1) {
            holder.subTitle1Label.visibility = View.VISIBLE
            holder.subTitle1Label.text = summary.subtitle
            holder.subTitle2Label.visibility = View.GONE
        } else {
            holder.subTitle1Label.visibility = View.GONE
            holder.subTitle2Label.visibility = View.VISIBLE
            holder.subTitle2Label.text = summary.subtitle
        }

        //Setting right image reading status of summary
        bindReadStatus(holder.readStatus, summary.id)

        //Giving "free" tag if it is free
        if (summary.free) {
            // Both branches set visibility so a recycled row does not keep the tag from an earlier
            // item.
            holder.freeTag.visibility = View.VISIBLE
        } else {
            holder.freeTag.visibility = View.GONE
        }

        //Opening summary
        holder.itemView.setOnClickListener {
            // With a plain Activity the tap is ignored; the is-check also smart-casts context so
            // openSummary can be called.
            if (context is BaseActivity) {
                context.openSummary(summary.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_summary_item, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * The mark is visible when the id is in either set. The image prefers reading_mark, so an id
     * present in both sets shows as reading. When neither set holds the id, the view is hidden and
     * its old image is left unchanged.
     */
    fun bindReadStatus(readStatus: ImageView, id: Int) {
        //Showing read status tag
        if (SummaryReadingState.getInstance().readingBookIds.contains(id) || SummaryReadingState.getInstance().readBookIds.contains(id)) {
            readStatus.visibility = View.VISIBLE
        } else {
            readStatus.visibility = View.GONE
        }

        //Changing type of read tag
        if (SummaryReadingState.getInstance().readingBookIds.contains(id)) {
            readStatus.setImageResource(R.drawable.reading_mark)
        } else if (SummaryReadingState.getInstance().readBookIds.contains(id)) {
            readStatus.setImageResource(R.drawable.read_mark)
        }
    }

    override fun getItemCount(): Int {
        return newOrderList.size
    }

}
