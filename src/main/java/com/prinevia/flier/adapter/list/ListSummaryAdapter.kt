/*
 * Shows summaries as rows with a thumbnail, title, one of two subtitle slots, a reading-state mark
 * and a free tag, and hands a tapped row's SummaryLight to the listener lambda. onCreateViewHolder
 * inflates list_summary_item, and ButterKnife fills the holder's view fields. onBindViewHolder
 * passes the item at that position to the holder's bind. The reading mark comes from the shared
 * SummaryReadingState singleton, read each time a row is bound.
 */
package com.prinevia.flier.adapter.list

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

/**
 * @Description 要約リスト
 */
class ListSummaryAdapter(
    private val context: BaseActivity,
    private val summaries: List<SummaryLight>,
    private val listener: (SummaryLight) -> Unit) : RecyclerView.Adapter<ListSummaryAdapter.ListSummaryItemViewHolder>() {

    override fun onBindViewHolder(holder: ListSummaryItemViewHolder, position: Int) {
        val listSummary = summaries[position]
        holder.bind(listSummary, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListSummaryItemViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.list_summary_item, parent, false)

        return ListSummaryItemViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return summaries.size
    }

    inner class ListSummaryItemViewHolder(container: View) : RecyclerView.ViewHolder(container) {
        @BindView(R.id.thumbnailImage)
        var thumbnailImage: ImageView? = null

        @BindView(R.id.subTitle1Label)
        var subTitle1Label: NormalText? = null

        @BindView(R.id.titleLabel)
        var titleLabel: NormalText? = null

        @BindView(R.id.subTitle2Label)
        var subTitle2Label: NormalText? = null

        @BindView(R.id.read_status)
        var readStatus: ImageView? = null

        @BindView(R.id.free_tag)
        var freeTag: ImageView? = null

        init {
            ButterKnife.bind(this, container)
        }

        /**
         * Every visible element is set on both branches because RecyclerView reuses holders.
         * Without that, a row left over from an earlier summary would keep its old subtitle slot,
         * mark or tag.
         */
        fun bind(listSummary: SummaryLight, listener: (SummaryLight) -> Unit) {
            context.let { context ->
                Glide.with(this@ListSummaryItemViewHolder.itemView.context)
                    .load(listSummary.image).into(thumbnailImage!!)
            }

            titleLabel!!.text = listSummary.title

            // subpos 1 puts the subtitle in the first slot; any other value, 0 included, puts it
            // in the second.
            if (listSummary.subpos == 1) {
                subTitle1Label!!.text = listSummary.subtitle
                subTitle1Label!!.visibility = View.VISIBLE
                subTitle2Label!!.visibility = View.GONE
            } else {
                subTitle1Label!!.visibility = View.GONE
                subTitle2Label!!.text = listSummary.subtitle
                subTitle2Label!!.visibility = View.VISIBLE
            }

            updateReadStatus(listSummary.id)

            if (listSummary.free) {
                freeTag!!.visibility = View.VISIBLE
            } else {
                freeTag!!.visibility = View.GONE
            }

            itemView.setOnClickListener { listener(listSummary) }
        }

        /**
         * The mark shows when bookId is in either the reading set or the read set. A book in both
         * gets reading_mark because that set is checked first. When the mark is hidden, its image
         * resource is left unchanged.
         */
        fun updateReadStatus(bookId: Int) {
            readStatus!!.visibility = if (SummaryReadingState.getInstance().getReadingBookIds().contains(bookId) || SummaryReadingState.getInstance().getReadBookIds().contains(bookId)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (SummaryReadingState.getInstance().getReadingBookIds().contains(bookId)) {
                readStatus!!.setImageResource(R.drawable.reading_mark)
            } else if (SummaryReadingState.getInstance().getReadBookIds().contains(bookId)) {
                readStatus!!.setImageResource(R.drawable.read_mark)
            }
        }

    }

}
