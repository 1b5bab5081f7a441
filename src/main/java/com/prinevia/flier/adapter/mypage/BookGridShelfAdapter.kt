/*
 * Shows a list of light summaries as a grid of thumbnails, each opening its summary when tapped.
 * Every row inflates mypage_summary_grid_item, and its holder gets the thumbnail ImageView through
 * ButterKnife. onBindViewHolder loads the item image with Glide and sets a click listener that
 * calls openSummary on the hosting activity.
 */
package com.prinevia.flier.adapter.mypage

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
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.home.LayoutMode
import com.prinevia.flier.models.summary.SummaryLight

/**
 * Adapter class for Grid View
 */
class BookGridShelfAdapter(private val context: Activity, newOrderList: List<SummaryLight>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var viewMode: String = LayoutMode.LIST.name
    /**
     * The list reference is kept as passed in. getItemCount and onBindViewHolder read it directly,
     * so later changes to it show only after a notify call.
     */
    private val mData = newOrderList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.mypage_summary_grid_item, parent, false)
        return GridItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]

        // onCreateViewHolder only creates GridItemViewHolder, so this cast holds for every holder.
        val holder = viewHolder as GridItemViewHolder
        // Glide ties the load to the activity's lifecycle.
        Glide.with(context).load(item.image).into(holder.thumbnailImage!!)

        holder.itemView.setOnClickListener {
            // Opening a summary needs a BaseActivity; in any other activity the click does
            // nothing.
            if (context is BaseActivity) {
                context.openSummary(item.id)
            }
        }
    }

    /**
     * Grid view item holder.
     */
    inner class GridItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.thumbnailImage)
        var thumbnailImage: ImageView? = null

        init {
            // ButterKnife.bind finds R.id.thumbnailImage in the row view and assigns it to the
            // annotated field.
            ButterKnife.bind(this, view)
        }
    }
}
