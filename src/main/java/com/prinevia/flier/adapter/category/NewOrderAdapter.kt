/*
 * Renders summaries as list rows showing a thumbnail, a title, a subtitle in one of two label
 * positions, a free tag and a reading-state mark. The mark comes from the SummaryReadingState
 * singleton at bind time, so it changes only when the row is bound again. Tapping a row is
 * throttled to one tap per 100 ms and opens the summary by its id. That happens only when the host
 * Activity is a BaseActivity; otherwise the tap is ignored.
 */
package com.prinevia.flier.adapter.category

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
import com.jakewharton.rxbinding.view.RxView
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class NewOrderAdapter(private val context: Activity, private val newOrderList: List<Summary>) : RecyclerView.Adapter<NewOrderAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            ButterKnife.bind(this, view)
        }

        @BindView(R.id.thumbnailImage)
        lateinit var thumbnailImage: ImageView

        @BindView(R.id.titleLabel)
        lateinit var titleLabel: NormalText

        @BindView(R.id.subTitle1Label)
        lateinit var subTitle1Label: NormalText

        @BindView(R.id.subTitle2Label)
        lateinit var subTitle2Label: NormalText

        @BindView(R.id.free_tag)
        lateinit var freeTag: ImageView

        @BindView(R.id.read_status)
        lateinit var readStatus: ImageView
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val g = newOrderList[position]

        Glide.with(context).load(g.image).
                into(holder.thumbnailImage);

        holder.titleLabel.text = g.title

        // A subpos of 1 puts the subtitle in the first label, and any other value, including 0,
        // puts it in the second. Both branches set both visibilities so a recycled row never shows
        // two subtitles.
        if (g.subpos == 1) {
            holder.subTitle1Label.text = g.subtitle
            holder.subTitle1Label.visibility = View.VISIBLE
            holder.subTitle2Label.visibility = View.GONE
        } else {
            holder.subTitle1Label.visibility = View.GONE
            holder.subTitle2Label.text = g.subtitle
            holder.subTitle2Label.visibility = View.VISIBLE
        }

        updateReadStatus(holder.readStatus, g.id)

        // Set in both cases so a reused holder does not keep the tag from a free summary.
        if (g.free)
            holder.freeTag.visibility = View.VISIBLE
        else
            holder.freeTag.visibility = View.GONE

        RxView.clicks(holder.itemView)
                .throttleFirst(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe{
                    // Because context is a val, this check smart-casts it, which makes openSummary
                    // callable.
                    if (context is BaseActivity)
                        context.openSummary(g.id)
                }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_summary_item, parent, false)

        return MyViewHolder(view)
    }

    // Shows the reading or read mark for the summary, hidden when it has neither state
    fun updateReadStatus(readStatus: ImageView, id: Int) {
        readStatus.visibility = if (SummaryReadingState.getInstance().readingBookIds.contains(id) || SummaryReadingState.getInstance().readBookIds.contains(id)) View.VISIBLE else View.GONE
        // Reading is checked before read, so an id in both sets shows reading_mark. An id in
        // neither set leaves the old image in place, but the line above has already hidden the
        // view.
        if (SummaryReadingState.getInstance().readingBookIds.contains(id)) {
            readStatus.setImageResource(R.drawable.reading_mark)
        }
        else if (SummaryReadingState.getInstance().readBookIds.contains(id)) {
            readStatus.setImageResource(R.drawable.read_mark)
        }
    }

    override fun getItemCount(): Int {
        return newOrderList.size
    }
}
