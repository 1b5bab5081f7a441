/*
 * Shows a list of AuthorShort items in a RecyclerView as tappable labels, styled from the shared
 * SummaryColorHolder singleton. RecyclerView calls onCreateViewHolder to inflate a
 * category_type_item row and then onBindViewHolder to fill it. A tap forwards the bound author to
 * selectListener, so the caller must assign a listener for taps to do anything.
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
import com.prinevia.flier.listeners.AuthorSelectListener
import com.prinevia.flier.models.author.AuthorShort
import com.prinevia.flier.widget.NormalText

class AuthorAdapter(private val context: BaseActivity, private val authors: List<AuthorShort>) :
    RecyclerView.Adapter<AuthorAdapter.MyViewHolder>() {

    /**
     * While null, taps are ignored. The click handler reads this at tap time, so assigning it
     * after rows are bound still works.
     */
    var selectListener: AuthorSelectListener? = null

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.tvCategoryName)
        lateinit var tvCategoryName: NormalText

        init {
            ButterKnife.bind(this, view)
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val author = authors[position]

        with(holder.tvCategoryName) {
            // Trimming drops surrounding whitespace, so a name stored as " A " shows as "A".
            text = author.name.trim()
            // Background and text color are read again on every bind, so rows rebound after the
            // holder changes get its current resources.
            background = ContextCompat.getDrawable(context, SummaryColorHolder.getInstance().getButtonWithCornerRes())
            setTextColor(ContextCompat.getColor(context, SummaryColorHolder.getInstance().getLabelColorRes()))
        }

        //By clicking on author name we will call its listener
        with(holder.tvCategoryName) {
            // The lambda captures this position's author, and rebinding a recycled holder replaces
            // it, so a tap reports the author now shown.
            setOnClickListener {
                selectListener?.onAuthorSelected(author)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.category_type_item, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return authors.size
    }

}
