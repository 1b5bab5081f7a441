/*
 * Lists CategoryShort items as tappable labels in a RecyclerView, reusing the category_type_item
 * row layout and the colors and corner background from SummaryColorHolder. RecyclerView inflates
 * rows in onCreateViewHolder and fills them in onBindViewHolder, where the tap handler forwards
 * the bound category to selectListener. Until a listener is assigned, taps have no effect.
 */
package com.prinevia.flier.adapter.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.prinevia.flier.R
import com.prinevia.flier.activities.summary.SummaryColorHolder
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.listeners.CategorySelectListener
import com.prinevia.flier.models.category.CategoryShort
import com.prinevia.flier.widget.NormalText

class CategoryTypeAdapter(private val context: BaseActivity, private val categories: List<CategoryShort>) :
    RecyclerView.Adapter<CategoryTypeAdapter.MyViewHolder>() {

    /**
     * Read when the tap happens, not at bind time, so setting it after the list is shown still
     * takes effect.
     */
    var selectListener: CategorySelectListener? = null

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.tvCategoryName)
        lateinit var tvCategoryName: NormalText

        init {
            ButterKnife.bind(this, view)
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val category = categories[position]

        with(holder.tvCategoryName) {
            // Trimmed so spaces around the name from the data are not shown.
            text = category.name.trim()
            this.setTextColor(ContextCompat.getColor(context, SummaryColorHolder.getInstance().getLabelColorRes()))
            // Both resources come from the SummaryColorHolder singleton on each bind, matching the
            // author list styling.
            background = ContextCompat.getDrawable(context, SummaryColorHolder.getInstance().getButtonWithCornerRes())
        }

        //By clicking on category name we will call its listener
        with(holder.tvCategoryName) {
            // Captures this position's category; rebinding a recycled holder replaces the handler,
            // so taps never report a stale item.
            setOnClickListener {
                selectListener?.onCategorySelected(category)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.category_type_item, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

}
