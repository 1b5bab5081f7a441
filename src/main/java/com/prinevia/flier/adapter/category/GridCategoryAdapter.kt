/*
 * Displays categories as a RecyclerView grid in which each cell shows an image loaded through
 * Glide, a first title and an optional second title. onCreateViewHolder inflates the cell layout,
 * and the holder's views are bound by ButterKnife. onBindViewHolder fills those views from the
 * list entry at the given position. Taps on a cell are throttled and then passed to clickListener,
 * which the owner assigns after construction; while it is null, a tap does nothing.
 */
package com.prinevia.flier.adapter.category

import android.text.TextUtils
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
import com.prinevia.flier.models.category.CategoryListData
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.listener.CategoryClickListener
import com.jakewharton.rxbinding.view.RxView
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class GridCategoryAdapter(private val context: BaseActivity, private val categories: List<CategoryListData>) : RecyclerView.Adapter<GridCategoryAdapter.MyViewHolder>() {

    /**
     * This is read when the tap happens, not when the row is bound, so a listener assigned after
     * binding still receives later taps.
     */
    var clickListener: CategoryClickListener? = null

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            // Fills the @BindView fields declared below; these lateinit fields must not be read
            // before this runs.
            ButterKnife.bind(this, view)
        }

        @BindView(R.id.mImage)
        lateinit var mImage: ImageView

        @BindView(R.id.mFirstTitle)
        lateinit var mFirstTitle: NormalText

        @BindView(R.id.mSecondTitle)
        lateinit var mSecondTitle: NormalText
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val g = categories[position]

        Glide.with(context).load(g.image).
                into(holder.mImage)


        holder.mFirstTitle.text = g.title1
        holder.mSecondTitle.text = g.title2
        // Hides the second title when title2 is null or empty. VISIBLE is set explicitly in the
        // other case because a recycled holder may still be GONE from an earlier item.
        holder.mSecondTitle.visibility = if (TextUtils.isEmpty(g.title2)) View.GONE else View.VISIBLE

        // Only the first tap in each 100 ms window reaches the listener. For example, taps at 0 ms
        // and 60 ms give one callback, and a tap at 150 ms gives another.
        RxView.clicks(holder.itemView)
                .throttleFirst(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    clickListener?.onCategoryClick(g)
                }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.catagory_grid_item, parent, false)

        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
