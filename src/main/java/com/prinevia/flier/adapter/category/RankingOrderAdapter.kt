/*
 * Shows a list of Summary items as list_summary_item rows and, on a tap, passes the row's id to
 * the hosting BaseActivity's openSummary. onCreateViewHolder inflates each row, and MyViewHolder
 * binds the row's child views through ButterKnife. onBindViewHolder then fills those views from
 * newOrderList[position]. The read and reading marks are looked up in the shared
 * SummaryReadingState singleton at each bind, so a row shows changes there only after it is
 * rebound.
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

/**
 * context serves both as Glide's lifecycle owner and, when it is a BaseActivity, as the target for
 * opening summaries. Row order is the order of newOrderList.
 */
class RankingOrderAdapter(private val context: Activity, private val newOrderList: List<Summary>) : RecyclerView.Adapter<RankingOrderAdapter.MyViewHolder>() {

    override fun onBindViewHolder(holder: RankingOrderAdapter.MyViewHolder, position: Int) {
        val o = newOrderList[position]
        Glide.with(context).load(o.image).into(holder.thumbnailImage!!)
        holder.titleLabel!!.text = o.title
        // Only subpos 1 uses the first subtitle label, and any other value, such as 0 or 2, uses
        // the second. Both labels get an explicit visibility because a recycled row keeps the
        // previous row's state.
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
        // The free tag is set in both branches for the same recycling reason.
        if (o.free){
            holder.freeTag!!.visibility = View.VISIBLE
        }else{
            holder.freeTag!!.visibility = View.GONE
        }
        // Ignore repeated taps within 100 ms
        RxView.clicks(holder.itemView).throttleFirst(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
            // Only BaseActivity has openSummary, so under any other Activity a tap has no effect.
            if (context is BaseActivity) {
                context.openSummary(o.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingOrderAdapter.MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_summary_item, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Reading wins over read, so an id in both sets shows reading_mark. An id in neither set hides
     * the icon and leaves its old image, which is not seen while GONE.
     */
    fun updateReadStatus(readStatus: ImageView,id :Int){
        readStatus.visibility = if (SummaryReadingState.instance.readingBookIds.contains(id)||SummaryReadingState.instance.readBookIds.contains(id)) View.VISIBLE else View.GONE
        if (SummaryReadingState.instance.readingBookIds.contains(id))
            readStatus.setImageResource(R.drawable.reading_mark)
        else if (SummaryReadingState.instance.readBookIds.contains(id) )
            readStatus.setImageResource(R.drawable.read_mark)
    }

    override fun getItemCount(): Int = newOrderList.size



    /**
     * The fields start as null and are filled by ButterKnife.bind in init. The !! uses in
     * onBindViewHolder therefore rely on the layout containing every bound id.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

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
}
