/*
 * Shows SummaryLight search results as list_summary_item rows and opens the tapped summary through
 * the hosting BaseActivity. onCreateViewHolder inflates a row whose views MyViewHolder binds
 * through ButterKnife. onBindViewHolder then fills those views from listSearch[position]. The read
 * and reading marks come from the shared SummaryReadingState singleton at each bind, so changes
 * there show only after a rebind.
 */
package com.prinevia.flier.adapter.category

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
import com.jakewharton.rxbinding.view.RxView
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SearchCategoryAdapter(private val context: BaseActivity, private val listSearch: List<SummaryLight>) : RecyclerView.Adapter<SearchCategoryAdapter.MyViewHolder>() {

    override fun onBindViewHolder(holder: SearchCategoryAdapter.MyViewHolder, position: Int) {
        val o = listSearch[position]
        // viewLine is hidden only on the first row, while a row at position 3, for example, shows
        // it. Both branches are needed because a recycled holder may come from row 0.
        if (position == 0){
            holder.viewLine!!.visibility = View.GONE
        } else {
            holder.viewLine!!.visibility = View.VISIBLE
        }
        Glide.with(context).load(o.image).into(holder.thumbnailImage!!)
        holder.titleLabel!!.text = o.title
        // subpos 1 selects the first subtitle label, and every other value selects the second. The
        // unused label is hidden.
        if (o.subpos == 1) {
            holder.subTitle1Label!!.text = o.subtitle
            holder.subTitle1Label!!.visibility = View.VISIBLE
            holder.subTitle2Label!!.visibility = View.GONE
        } else {
            holder.subTitle1Label!!.visibility = View.GONE
            holder.subTitle2Label!!.text = o.subtitle
            holder.subTitle2Label!!.visibility = View.VISIBLE
        }
        updateReadStatus(holder.readStatus!!,o.id)
        // Set in both branches, so a recycled row that was free does not keep the tag.
        if (o.free) {
            holder.freeTag!!.visibility = View.VISIBLE
        } else {
            holder.freeTag!!.visibility = View.GONE
        }
        // Ignore repeated taps within 100 ms
        RxView.clicks(holder.itemView).throttleFirst(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
            // context is typed BaseActivity, so every tap that passes the throttle reaches
            // openSummary, using the id captured when the row was bound.
            if(context is BaseActivity){
                context.openSummary(o.id)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryAdapter.MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_summary_item, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Every field here, viewLine included, is bound and later dereferenced with !!. The layout
     * must therefore contain all these ids.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.viewLine)
        @JvmField
        var viewLine : View? =null
        @BindView(R.id.thumbnailImage)
        @JvmField
        var thumbnailImage: ImageView? = null
        @BindView(R.id.subTitle1Label)
        @JvmField
        var subTitle1Label: NormalText? = null
        @BindView(R.id.titleLabel)
        @JvmField
        var titleLabel: NormalText? = null
        @BindView(R.id.subTitle2Label)
        @JvmField
        var subTitle2Label: NormalText? = null
        @BindView(R.id.read_status)
        @JvmField
        var readStatus: ImageView? = null
        @BindView(R.id.free_tag)
        @JvmField
        var freeTag: ImageView? = null

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * An id in readingBookIds wins over readBookIds, so an id in both sets shows reading_mark. An
     * id in neither set hides the icon without changing its image.
     */
    fun updateReadStatus(readStatus: ImageView,id :Int){
        readStatus.visibility = if (SummaryReadingState.instance.readingBookIds.contains(id)||SummaryReadingState.instance.readBookIds.contains(id)) View.VISIBLE else View.GONE
        if (SummaryReadingState.instance.readingBookIds.contains(id))
            readStatus.setImageResource(R.drawable.reading_mark)
        else if (SummaryReadingState.instance.readBookIds.contains(id))
            readStatus.setImageResource(R.drawable.read_mark)
    }

    override fun getItemCount(): Int = listSearch.size

}
