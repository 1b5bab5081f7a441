/*
 * Lists keyword strings in a RecyclerView, with one keyword_ctg_item row per string. ButterKnife
 * binds the holder's text view when the holder is created. Binding sets the text and a click
 * handler that passes that keyword to clickListener if one is set.
 */
package com.prinevia.flier.adapter.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.listener.CategoryItemListener

class KeywordCategoryAdapter(private val context: BaseActivity, private val keywords: List<String>) : RecyclerView.Adapter<KeywordCategoryAdapter.MyViewHolder>() {

    var clickListener: CategoryItemListener? = null

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            ButterKnife.bind(this, view)
        }

        @BindView(R.id.tvKeyword)
        lateinit var tvKeyword: NormalText
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val g = keywords[position]

        holder.tvKeyword.text = g

        // The handler sits on tvKeyword rather than itemView. It captures this position's keyword,
        // and the next bind of a reused holder replaces it.
        holder.tvKeyword.setOnClickListener {
            clickListener?.onKeywordClick(g)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.keyword_ctg_item, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return keywords.size
    }
}
